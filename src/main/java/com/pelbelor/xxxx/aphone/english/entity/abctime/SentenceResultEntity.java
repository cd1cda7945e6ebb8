package com.pelbelor.xxxx.aphone.english.entity.abctime;

/**
 * The user's read-along result of one page of a book: the score (x100) and the evaluation JSON.
 */
public class SentenceResultEntity {
    public int _id;
    public int book_id;
    public long user_id;
    public int edition_id;
    public int page_no;
    public int score;
    public String result_json;
}
