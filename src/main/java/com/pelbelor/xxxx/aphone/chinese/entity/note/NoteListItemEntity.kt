package com.pelbelor.xxxx.aphone.chinese.entity.note

/**
 * One study note of a course, as the note requests send it and the server returns it. Ids of 0
 * mean "not set" (the add request leaves them out).
 */
class NoteListItemEntity {
    var id: Int = 0
    var course_id: Int = 0
    var book_id: Int = 0
    var courseware_id: Long = 0
    var courseware_page_no: Int = 0
    var img_id: Int = 0
    var module_id: Int = 0
    var subject_id: Int = 0
    var module_name: String = ""
    var img_url: String = ""
    var content: String = ""
    var title: String = ""
    var add_source_type: Int = 0
}
