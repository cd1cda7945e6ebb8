package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.qiaokao.entity.PaperVolumeEntity

/**
 * 试卷分册
 */
class PaperVolumeRequest : QKRequest<List<PaperVolumeEntity>>("exercisebook.paper.getpapervolumes", object : TypeToken<List<PaperVolumeEntity>>() {})
