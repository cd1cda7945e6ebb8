package com.pelbelor.xxxx.aphone.common.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * Deletes review papers by their paper_id list; the answer is the number deleted.
 */
class SubmitPapersRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        requestMap["paper_id"] = params[0] as List<*>
        requestMap["op_path"] = "wrongbook.reviewpaper.deletereviewpapers"
        return ReaderResult(object : TypeToken<Int>() {}).postQK(requestMap) as RequestInfo
    }
}
