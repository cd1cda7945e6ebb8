/*
 * Sends the list in params[0] under the key ids, with the answer typed as Int.
 */
package com.pelbelor.xxxx.aphone.common.poc.words

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * 从生词本移除单词（按 id 列表）
 */
class RemoveWordsRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        // The List<*> cast checks only that params[0] is a list, not what its elements are.
        requestMap["ids"] = params[0] as List<*>
        requestMap["op_path"] = "words.notebook.removewords"
        return ReaderResult(object : TypeToken<Int>() {}).postQK(requestMap) as RequestInfo
    }
}
