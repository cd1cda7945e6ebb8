/*
 * Builds the request for one exercise book's details, sending only its id together with OP_PATH.
 */
package com.pelbelor.xxxx.aphone.common.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.common.entity.ExerciseBookDetailInfoEntity
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * 习题册详情
 */
class BookDetailRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        // params[0] must be a boxed Int. Any other type throws ClassCastException, and a call with
        // no arguments throws an index error.
        requestMap["id"] = params[0] as Int
        requestMap["op_path"] = OP_PATH
        return ReaderResult(object : TypeToken<ExerciseBookDetailInfoEntity>() {}).postQK(requestMap) as RequestInfo
    }

    companion object {
        const val OP_PATH = "exercisebook.book.getbookdetail"
    }
}
