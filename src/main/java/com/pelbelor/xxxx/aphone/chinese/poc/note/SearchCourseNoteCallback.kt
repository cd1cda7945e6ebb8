package com.pelbelor.xxxx.aphone.chinese.poc.note

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity

/** Result type of SearchCourseNoteRequest: one page of the notes that match. */
class SearchCourseNoteCallback : TypeToken<List<NoteListItemEntity>>()
