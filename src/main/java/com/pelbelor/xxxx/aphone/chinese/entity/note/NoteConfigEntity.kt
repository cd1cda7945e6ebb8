/*
 * Holds mutable note display settings, with defaults for every field.
 */
package com.pelbelor.xxxx.aphone.chinese.entity.note

data class NoteConfigEntity(
    var lineHeight: Float = 1.5f,
    var textAlign: String = "left",
    var fontSize: Int = 16
)
