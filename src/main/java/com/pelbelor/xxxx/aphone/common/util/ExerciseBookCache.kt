/*
 * Keeps exercise book data in process memory, shared by every caller of this singleton, until
 * cleared or the process ends.
 */
package com.pelbelor.xxxx.aphone.common.util

import com.pelbelor.xxxx.aphone.common.entity.ExerciseBookDetailInfoEntity
import com.pelbelor.xxxx.aphone.qiaokao.entity.QKBookInfo

/**
 * 练习册内存缓存
 */
object ExerciseBookCache {
    /** 当前练习册详情 */
    var currentBookDetail: ExerciseBookDetailInfoEntity? = null

    /** 练习册列表 */
    var bookList: List<QKBookInfo> = ArrayList()

    var isLoaded: Boolean = false

    fun clearCurrentBook() {
        currentBookDetail = null
    }
}
