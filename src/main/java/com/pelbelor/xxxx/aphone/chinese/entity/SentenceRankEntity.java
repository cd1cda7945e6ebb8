package com.pelbelor.xxxx.aphone.chinese.entity;

/**
 * One pupil's place in a sentence-practice ranking: by sentences written this week (rank_type 0)
 * or by the rate of excellent sentences (rank_type 1).
 */
public class SentenceRankEntity {
    public int rank;
    public String user_name;
    public int sentence_count;
    public int excellent_rate;
}
