package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken

/**
 * 学习页的 page id
 */
class PageIdRequest : QKRequest<Int>("qiaokao.menu.getpageid", object : TypeToken<Int>() {})
