/*
 * Turns a ReqPaperList into the field map for one page of review papers. It passes the map to
 * postQK, with the answer typed as a list of ReviewPaperItem.
 */
package com.pelbelor.xxxx.aphone.common.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.common.entity.ReqPaperList
import com.pelbelor.xxxx.aphone.common.entity.ReviewPaperItem
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * One page of a subject's review papers (page_no counts from 0), by time: order 0 oldest first,
 * 1 newest first.
 */
class PaperListRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        // params[0] must be a ReqPaperList, or the cast throws.
        val req = params[0] as ReqPaperList
        val requestMap = HashMap<String, Any>()
        requestMap["subject_id"] = req.subject_id
        // Only 1 becomes desc. 0, and any other value such as 2, becomes asc.
        requestMap["order"] = if (req.order == 1) "desc" else "asc"
        requestMap["page_no"] = req.page_no
        requestMap["page_size"] = req.page_size
        requestMap["op_path"] = "wrongbook.reviewpaper.getreviewpaperlist"
        return ReaderResult(object : TypeToken<List<ReviewPaperItem>>() {}).postQK(requestMap) as RequestInfo
    }
}
