package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.qiaokao.entity.EnwordEntity

/**
 * 一个单元的单词
 */
class EnwordListRequest : QKRequest<List<EnwordEntity>>("qiaokao.word.getunitwords", object : TypeToken<List<EnwordEntity>>() {}, "unit_id")
