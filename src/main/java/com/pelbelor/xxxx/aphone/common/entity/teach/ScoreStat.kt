/*
 * Holds one per-book score statistic: book id, count and level.
 */
package com.pelbelor.xxxx.aphone.common.entity.teach

data class ScoreStat(
        val book_id: Int,
        val count: Int,
        val level: Int
)
