/*
 * Builds the request for the user's books of one business type. Each item of the answer is an
 * RspDigitalTeaching, the same type a single book-catalogue request returns.
 */
package com.pelbelor.xxxx.aphone.common.poc.teach

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.common.entity.teach.RspDigitalTeaching
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * The user's books of one business type, each with its catalogue.
 */
class TeachingListRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        // params[0] must be a boxed Int. A Long, as the catalogue requests take, throws
        // ClassCastException here.
        requestMap["business_type"] = params[0] as Int
        requestMap["op_path"] = "teaching.book.getbooklist"
        return ReaderResult(object : TypeToken<List<RspDigitalTeaching>>() {}).postQK(requestMap) as RequestInfo
    }
}
