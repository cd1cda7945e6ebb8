package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.qiaokao.entity.RspDigitalBook

/**
 * 数字课本及其模型
 */
class DigitalBookRequest : QKRequest<RspDigitalBook>("qiaokao.book.getdigitalbook", object : TypeToken<RspDigitalBook>() {}, "course_id")
