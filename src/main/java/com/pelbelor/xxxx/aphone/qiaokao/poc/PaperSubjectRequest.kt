package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.qiaokao.entity.PaperSubjectEntity

/**
 * 套卷科目
 */
class PaperSubjectRequest : QKRequest<List<PaperSubjectEntity>>("exercisebook.paper.getsubjects", object : TypeToken<List<PaperSubjectEntity>>() {})
