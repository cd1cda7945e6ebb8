/*
 * Builds the request that submits one exercise of an exercise book. It takes the exercise id and
 * the book id as positional arguments and posts them together with the submit op_path.
 */
package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * 提交习题册练习：练习 id 和习题册 id
 */
class ExerciseSubmitRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        // params[0] and params[1] must both be Int; anything else fails the cast.
        requestMap["exercise_id"] = params[0] as Int
        requestMap["book_id"] = params[1] as Int
        requestMap["op_path"] = "exercisebook.exercise.submitexercise"
        return ReaderResult(object : TypeToken<Any>() {}).postQK(requestMap) as RequestInfo
    }
}
