/*
 * Builds the request for the user's wrong-question book. It sends only op_path and types the
 * answer as RspWrongBookEntity.
 */
package com.pelbelor.xxxx.aphone.common.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.common.entity.RspWrongBookEntity
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * 我的错题本：各科复习试卷和错题数
 */
class WrongBookRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        // Nothing in params is read, so callers may pass any arguments or none.
        val requestMap = HashMap<String, Any>()
        requestMap["op_path"] = "wrongbook.wrongbook.getmywrongbook"
        return ReaderResult(object : TypeToken<RspWrongBookEntity>() {}).postQK(requestMap) as RequestInfo
    }
}
