package com.pelbelor.xxxx.aphone.summer.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.entity.GradeVolumeEntity
import com.pelbelor.xxxx.aphone.qiaokao.poc.QKRequest

/**
 * 某科目的年级分册
 */
class GradeVolumeRequest : QKRequest<List<GradeVolumeEntity>>("book.gradevolume.getgradevolumes", object : TypeToken<List<GradeVolumeEntity>>() {}, "subject_id")
