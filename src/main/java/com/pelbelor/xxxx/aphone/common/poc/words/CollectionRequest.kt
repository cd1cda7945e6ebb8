/*
 * Adds a word to the user's collection. The answer is typed as RspCollection, whose collection_id
 * is later used to cancel.
 */
package com.pelbelor.xxxx.aphone.common.poc.words

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.common.entity.words.ReqCollection
import com.pelbelor.xxxx.aphone.common.entity.words.RspCollection
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * 收藏单词；the answer is the collected word with its collection_id.
 */
class CollectionRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        // Of the many ReqCollection fields, only word and word_id are read here. The type, book,
        // model and resource fields are not sent by this request.
        val req = params[0] as ReqCollection
        val requestMap = HashMap<String, Any>()
        requestMap["word"] = req.word
        requestMap["word_id"] = req.word_id
        requestMap["op_path"] = "words.collection.addcollection"
        return ReaderResult(object : TypeToken<RspCollection>() {}).postQK(requestMap) as RequestInfo
    }
}
