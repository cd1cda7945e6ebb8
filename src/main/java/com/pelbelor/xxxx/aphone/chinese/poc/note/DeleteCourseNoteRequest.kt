/*
 * Builds the delete-note request from a single note id, posted through ReaderResult with a
 * DeleteCourseNoteCallback.
 */
package com.pelbelor.xxxx.aphone.chinese.poc.note

import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.BaseRequest
import zhl.common.request.ZHLRequest

import java.util.HashMap

/**
 * 任务节课点删除笔记
 * <p/>
 */
class DeleteCourseNoteRequest : BaseRequest() {

    override fun buildRequest(vararg params: Any): ZHLRequest {
        // params[0] is turned into text and then parsed, so both Int 12 and String "12" give id
        // 12; non-numeric text throws NumberFormatException.
        return deleteNote(params[0].toString().toInt())
    }

    fun deleteNote(id: Int): ZHLRequest {
        val map: HashMap<String, Any> = HashMap()

        map["id"] = id
        map["op_path"] = "course.learnnotes.delcourselearnnotes"

        return ReaderResult(DeleteCourseNoteCallback()).postEdu(map) as ZHLRequest
    }
}
