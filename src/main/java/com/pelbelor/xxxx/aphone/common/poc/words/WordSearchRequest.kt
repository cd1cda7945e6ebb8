/*
 * Posts the word from a ReqWordSearch under the op_path given at construction. The answer is typed
 * as RspEngWordInfo, whose word_info holds the parsed EngWordInfo.
 */
package com.pelbelor.xxxx.aphone.common.poc.words

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.common.entity.ReqWordSearch
import com.pelbelor.xxxx.aphone.common.entity.words.RspEngWordInfo
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * Looks a word up; the basic, detail and full searches differ only in their op_path.
 */
open class WordSearchRequest(private val opPath: String) : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        // params[0] must be a ReqWordSearch, or the cast throws ClassCastException.
        requestMap["word"] = (params[0] as ReqWordSearch).word
        requestMap["op_path"] = opPath
        return ReaderResult(object : TypeToken<RspEngWordInfo>() {}).postQK(requestMap) as RequestInfo
    }
}
