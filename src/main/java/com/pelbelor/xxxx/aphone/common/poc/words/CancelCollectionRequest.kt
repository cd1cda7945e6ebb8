/*
 * Takes a ReqCancelCollection and sends only its collection_id, the id that RspCollection returned
 * when the word was added. The answer is typed as Int.
 */
package com.pelbelor.xxxx.aphone.common.poc.words

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.common.entity.words.ReqCancelCollection
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * 取消收藏
 */
class CancelCollectionRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        // params[0] must be a ReqCancelCollection, or the cast throws.
        requestMap["collection_id"] = (params[0] as ReqCancelCollection).collection_id
        requestMap["op_path"] = "words.collection.cancelcollection"
        return ReaderResult(object : TypeToken<Int>() {}).postQK(requestMap) as RequestInfo
    }
}
