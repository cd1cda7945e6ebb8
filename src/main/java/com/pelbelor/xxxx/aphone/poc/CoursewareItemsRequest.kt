package com.pelbelor.xxxx.aphone.poc

import com.google.gson.reflect.TypeToken
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * Items of a courseware category by their ids (ids, category id, courseware token); each kind of
 * item has its own op_path and result type.
 */
open class CoursewareItemsRequest<T>(private val opPath: String, private val result: TypeToken<T>) : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        requestMap["ids"] = params[0] as List<*>
        requestMap["category_id"] = params[1] as Long
        requestMap["token"] = (params[2] as String?) ?: ""
        requestMap["op_path"] = opPath
        return ReaderResult(result).postQK(requestMap) as RequestInfo
    }
}
