package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.qiaokao.entity.PaperTypeEntity

/**
 * 套卷类型
 */
class PaperTypeRequest : QKRequest<List<PaperTypeEntity>>("exercisebook.paper.getpapertypes", object : TypeToken<List<PaperTypeEntity>>() {})
