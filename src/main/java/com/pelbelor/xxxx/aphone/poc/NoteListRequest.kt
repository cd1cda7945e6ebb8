/*
 * Builds one courseware's notes request: create takes a Long course id and a token, adds the fixed
 * op_path and posts the map through ReaderResult.postQK, whose reply is read as a list of
 * NoteListItemEntity.
 */
package com.pelbelor.xxxx.aphone.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * The user's notes on one courseware (course id, courseware token).
 */
class NoteListRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        requestMap["courseware_id"] = params[0] as Long
        // A null token is sent as an empty string.
        requestMap["token"] = (params[1] as String?) ?: ""
        requestMap["op_path"] = "course.learnnotes.getcoursewarenotes"
        return ReaderResult(object : TypeToken<List<NoteListItemEntity>>() {}).postQK(requestMap) as RequestInfo
    }
}
