package com.pelbelor.xxxx.aphone.chinese.activity.note

import java.io.Serializable

/**
 * Where the note screens were opened from: FROM_ADD while a new note is written (it has no course
 * line yet), FROM_LIST for a saved note opened from the list, which the editor updates.
 */
enum class EditorType : Serializable {
    FROM_ADD,
    FROM_LIST
}
