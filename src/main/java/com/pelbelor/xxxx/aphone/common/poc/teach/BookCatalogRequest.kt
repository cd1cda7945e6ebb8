package com.pelbelor.xxxx.aphone.common.poc.teach

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.common.entity.teach.RspDigitalTeaching
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * A book with its catalogue, by the book id; each kind of book has its own op_path.
 */
open class BookCatalogRequest(private val opPath: String) : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        requestMap["id"] = params[0] as Long
        requestMap["op_path"] = opPath
        return ReaderResult(object : TypeToken<RspDigitalTeaching>() {}).postQK(requestMap) as RequestInfo
    }
}
