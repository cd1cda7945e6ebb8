/*
 * Builds the request that reports a file under a business type. The answer is typed as
 * UploadRespEntity.
 */
package com.pelbelor.xxxx.aphone.common.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.common.entity.ReqUploadFile
import com.pelbelor.xxxx.aphone.english.entity.dubbing.UploadRespEntity
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * Records an uploaded file of a business type; the answer carries its id and address.
 */
class UploadFileRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val req = params[0] as ReqUploadFile
        val requestMap = HashMap<String, Any>()
        // The request's file_path goes out under the key file_url. Only the key name differs from
        // the field.
        requestMap["file_url"] = req.file_path
        requestMap["business_type"] = req.business_type
        requestMap["op_path"] = "common.file.uploadfile"
        return ReaderResult(object : TypeToken<UploadRespEntity>() {}).postQK(requestMap) as RequestInfo
    }
}
