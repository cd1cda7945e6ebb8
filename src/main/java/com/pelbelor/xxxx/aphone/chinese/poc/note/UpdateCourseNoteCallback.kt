package com.pelbelor.xxxx.aphone.chinese.poc.note

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity

/** Result type of UpdateCourseNoteRequest: the note as stored after the change. */
class UpdateCourseNoteCallback : TypeToken<NoteListItemEntity>()
