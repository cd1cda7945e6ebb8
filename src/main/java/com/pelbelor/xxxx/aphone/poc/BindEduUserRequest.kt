/*
 * Builds a bind request: five positional arguments and a fixed op_path go into a map, which goes
 * with a BindEduUserCallback to ReaderResult.postEdu, and the result is cast to RequestInfo.
 */
package com.pelbelor.xxxx.aphone.poc

import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

import java.util.HashMap

/**
 * 绑定教育云用户
 */
class BindEduUserRequest : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        // Arguments must come in this order with these exact types; a wrong type, or fewer than
        // five, throws at the cast or the index.
        return bindEduUser(params[0] as Int, params[1] as String, params[2] as String, params[3] as Int, params[4] as String)
    }

    fun bindEduUser(app_id: Int, client_id: String, open_id: String, subject_id: Int, user_id: String): RequestInfo? {
        val requestMap = HashMap<String, Any>()
        requestMap["app_id"] = app_id
        requestMap["client_id"] = client_id
        requestMap["open_id"] = open_id
        requestMap["subject_id"] = subject_id
        requestMap["user_id"] = user_id
        requestMap["op_path"] = "information.anhuijiaoyuyunapi.submitbindjiaoyuyunuser"

        val beanCallback = BindEduUserCallback()
        return ReaderResult(beanCallback).postEdu(requestMap) as RequestInfo
    }
}
