package com.pelbelor.xxxx.aphone.chinese.poc.note

import com.google.gson.reflect.TypeToken

/** Result type of DeleteCourseNoteRequest: how many notes were removed. */
class DeleteCourseNoteCallback : TypeToken<Int>()
