/*
 * Copies the four fields of a ReqStudyRecord into the request map to save the user's last place in
 * a book. The answer is typed as Any.
 */
package com.pelbelor.xxxx.aphone.common.poc.teach

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.common.entity.teach.ReqStudyRecord
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * 保存学习记录：用户在书中最后学习的位置
 */
class StudyRecordRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val req = params[0] as ReqStudyRecord
        val requestMap = HashMap<String, Any>()
        // The keys are snake_case while ReqStudyRecord uses camelCase, so each field is mapped by
        // hand. A new field needs its own line here.
        requestMap["study_id"] = req.studyId
        requestMap["resource_id"] = req.resourceId
        requestMap["study_type"] = req.studyType
        requestMap["type"] = req.type
        requestMap["op_path"] = "teaching.studyrecord.savestudyrecord"
        return ReaderResult(object : TypeToken<Any>() {}).postQK(requestMap) as RequestInfo
    }
}
