package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.qiaokao.entity.PaperAreaTypeEntity

/**
 * 套卷地区
 */
class AreaTypeRequest : QKRequest<List<PaperAreaTypeEntity>>("exercisebook.paper.getareatypes", object : TypeToken<List<PaperAreaTypeEntity>>() {})
