/*
 * Carries a score summary: average, current user's score, per-book statistics and total count.
 */
package com.pelbelor.xxxx.aphone.common.entity.teach

data class TeachScoreEntity(
    val avg_score: Int,
    val curr_user_score: Int,
    val score_stat_list: List<ScoreStat>,
    val total_count: Int
)
