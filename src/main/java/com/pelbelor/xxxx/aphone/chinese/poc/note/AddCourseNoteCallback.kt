package com.pelbelor.xxxx.aphone.chinese.poc.note

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity

/** Result type of AddCourseNoteRequest: the note as stored, with its id. */
class AddCourseNoteCallback : TypeToken<NoteListItemEntity>()
