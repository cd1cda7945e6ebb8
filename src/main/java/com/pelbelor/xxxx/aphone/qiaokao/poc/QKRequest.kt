package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.poc.ReaderResult
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

/**
 * A qiaokao request: its op_path, its result type and the names of its positional parameters
 * (build(a, b) sends {names[0]: a, names[1]: b}; a name with no argument is not sent).
 */
open class QKRequest<T>(private val opPath: String, private val result: TypeToken<T>, private vararg val names: String) : RequestFactory() {
    override fun create(vararg params: Any?): RequestInfo? {
        val requestMap = HashMap<String, Any?>()
        for (i in 0 until minOf(names.size, params.size)) {
            requestMap[names[i]] = params[i]
        }
        requestMap["op_path"] = opPath
        return ReaderResult(result).postQK(requestMap) as RequestInfo
    }
}
