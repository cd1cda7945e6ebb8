/*
 * Builds a paged note search: buildRequest parses a page number and search text from its
 * arguments, and searchNotes posts them through ReaderResult with a SearchCourseNoteCallback.
 */
package com.pelbelor.xxxx.aphone.chinese.poc.note

import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.BaseRequest
import zhl.common.request.ZHLRequest

import java.util.HashMap

/**
 * 任务节课点搜索笔记
 * <p/>
 */
class SearchCourseNoteRequest : BaseRequest() {

    override fun buildRequest(vararg params: Any): ZHLRequest {
        // Both params[0] and params[1] must be present; params[0] must parse as an Int.
        return searchNotes(params[0].toString().toInt(), params[1].toString())
    }

    fun searchNotes(pageNo: Int, searchStr: String): ZHLRequest {
        val map: HashMap<String, Any> = HashMap()

        map["page_no"] = pageNo
        // Page size is fixed at 20, and callers cannot change it.
        map["page_size"] = 20
        map["search_like"] = searchStr
        map["op_path"] = "course.learnnotes.paegcourselearnnotes"

        return ReaderResult(SearchCourseNoteCallback()).postEdu(map) as ZHLRequest
    }
}
