package com.pelbelor.xxxx.aphone.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.courseware.entity.Presentation
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * The cloud resources of a courseware category, by their ids (courseware token).
 */
class CloudResourceRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        requestMap["ids"] = params[0] as List<*>
        requestMap["category_id"] = params[1] as Long
        requestMap["token"] = (params[2] as String?) ?: ""
        requestMap["op_path"] = "courseware.cloudresource.getresources"
        return ReaderResult(object : TypeToken<List<Presentation.TemplateCloudResources>>() {}).postQK(requestMap) as RequestInfo
    }
}
