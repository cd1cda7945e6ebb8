/*
 * Requests the subjects of a page, with volume as an optional second value. QKRequest's create
 * leaves out a name that gets no argument, so a page id alone sends no volume.
 */
package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.qiaokao.entity.SubjectEntity
import zhl.common.request.RequestInfo

/**
 * 页面下的科目：build(pageId)，或只要某一册的 buildFiltered(pageId, volume)
 */
class SubjectListRequest : QKRequest<List<SubjectEntity>>("qiaokao.subject.getsubjectlist", object : TypeToken<List<SubjectEntity>>() {}, "page_id", "volume") {
    fun buildFiltered(pageId: Int, volume: Int): RequestInfo? = build(pageId, volume)
}
