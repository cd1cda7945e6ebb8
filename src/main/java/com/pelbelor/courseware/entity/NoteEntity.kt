/*
 * Holds a note's text, image URL, page number and JSON string; only noteJson has no default.
 */
package com.pelbelor.courseware.entity

data class NoteEntity(var content: String = "", var img_url: String = "",var page_no: Int =0,
    var noteJson: String)
