/*
 * Builds the create-note request: buildRequest takes a NoteListItemEntity as its first argument,
 * and addNote flattens it into a parameter map that ReaderResult posts through postEdu with an
 * AddCourseNoteCallback attached.
 */
package com.pelbelor.xxxx.aphone.chinese.poc.note

import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.BaseRequest
import zhl.common.request.ZHLRequest

import java.util.HashMap

/**
 * 任务节课点创建笔记
 * <p/>
 */
class AddCourseNoteRequest : BaseRequest() {

    /**
     * params[0] must be a NoteListItemEntity; any other type throws ClassCastException.
     */
    override fun buildRequest(vararg params: Any): ZHLRequest {
        return addNote(params[0] as NoteListItemEntity)
    }

    fun addNote(entity: NoteListItemEntity): ZHLRequest {
        val map: HashMap<String, Any> = HashMap()

        // Numeric ids are sent only when positive, so a course_id of 0 leaves the course_id key
        // out of the map instead of sending 0.
        if (entity.course_id > 0) map["course_id"] = entity.course_id
        if (entity.courseware_id > 0L) map["courseware_id"] = entity.courseware_id
        if (entity.courseware_page_no > 0) map["courseware_page_no"] = entity.courseware_page_no
        if (entity.img_id > 0) map["img_id"] = entity.img_id
        if (entity.module_id > 0) map["module_id"] = entity.module_id
        // Text fields, and add_source_type below, are always put, whatever their value.
        map["module_name"] = entity.module_name
        if (entity.subject_id > 0) map["subject_id"] = entity.subject_id
        map["img_url"] = entity.img_url
        map["content"] = entity.content
        map["title"] = entity.title
        if (entity.book_id > 0) map["book_id"] = entity.book_id
        map["add_source_type"] = entity.add_source_type
        map["op_path"] = "course.learnnotes.addcourselearnnotes"

        // The value returned by postEdu is cast to ZHLRequest; any other type throws
        // ClassCastException.
        return ReaderResult(AddCourseNoteCallback()).postEdu(map) as ZHLRequest
    }
}
