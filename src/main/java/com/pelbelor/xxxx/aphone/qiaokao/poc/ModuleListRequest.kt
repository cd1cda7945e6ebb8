/*
 * Loads a page's module list from a single SMReq. create unpacks it into the three positional
 * values that the parent maps to page_id, grade_id and subject_id.
 */
package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.qiaokao.entity.SMInfo
import com.pelbelor.xxxx.aphone.qiaokao.req.SMReq
import zhl.common.request.RequestInfo

/**
 * 页面的栏目及其模块，按 SMReq 的页面、年级、科目
 */
class ModuleListRequest : QKRequest<List<SMInfo>>("qiaokao.module.getmodulelist", object : TypeToken<List<SMInfo>>() {}, "page_id", "grade_id", "subject_id") {
    override fun create(vararg params: Any?): RequestInfo? {
        // The first argument must be an SMReq; any further arguments are ignored.
        val req = params[0] as SMReq
        return super.create(req.page_id, req.grade_id, req.subject_id)
    }
}
