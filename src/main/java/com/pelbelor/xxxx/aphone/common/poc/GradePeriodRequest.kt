package com.pelbelor.xxxx.aphone.common.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.common.entity.GradePeriodEntity
import com.pelbelor.xxxx.aphone.qiaokao.poc.QKRequest

/**
 * 学段列表（类别、学段、年级）
 */
class GradePeriodRequest : QKRequest<List<GradePeriodEntity>>("qiaokao.grade.getgradeperiods", object : TypeToken<List<GradePeriodEntity>>() {}, "type", "stage", "grade_id")
