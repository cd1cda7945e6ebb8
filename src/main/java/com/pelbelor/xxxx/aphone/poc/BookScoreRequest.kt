/*
 * Builds a score submission: score, book id and subject id go into a map with a fixed op_path,
 * then to ReaderResult.postQK with a BookScoreCallback.
 */
package com.pelbelor.xxxx.aphone.poc

import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

class BookScoreRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        return submitScore(params[0] as Int, params[1] as Int, params[2] as String)
    }

    fun submitScore(score: Int, book_id: Int?, subject_id: String?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        requestMap["score"] = score
        // Null ids fall back to 0, but create casts to non-null types, so only direct calls can
        // pass null.
        requestMap["book_id"] = book_id ?: 0
        requestMap["subject_id"] = subject_id ?: 0
        requestMap["op_path"] = "exercisebook.book.submitbookuserevaluationscore"
        val beanCallback = BookScoreCallback()
        return ReaderResult(beanCallback).postQK(requestMap) as RequestInfo
    }
}
