/*
 * Builds the update-note request: the note entity is flattened into a map keyed by its id and
 * posted through ReaderResult with an UpdateCourseNoteCallback.
 */
package com.pelbelor.xxxx.aphone.chinese.poc.note

import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.BaseRequest
import zhl.common.request.ZHLRequest

import java.util.HashMap

/**
 * 任务节课点更新笔记
 * <p/>
 */
class UpdateCourseNoteRequest : BaseRequest() {

    override fun buildRequest(vararg params: Any): ZHLRequest {
        // params[0] must be a NoteListItemEntity, or the cast throws.
        return updateNote(params[0] as NoteListItemEntity)
    }

    fun updateNote(entity: NoteListItemEntity): ZHLRequest {
        val map: HashMap<String, Any> = HashMap()

        // Unlike addNote, every field here is sent unconditionally, so an img_id or subject_id of
        // 0 is sent as 0 rather than left out.
        map["content"] = entity.content
        map["id"] = entity.id
        map["img_id"] = entity.img_id
        map["img_url"] = entity.img_url
        map["subject_id"] = entity.subject_id
        map["title"] = entity.title
        map["op_path"] = "course.learnnotes.updatecourselearnnotes"

        return ReaderResult(UpdateCourseNoteCallback()).postEdu(map) as ZHLRequest
    }
}
