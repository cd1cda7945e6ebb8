package com.pelbelor.xxxx.aphone.english.entity.recite;

/**
 * The user's own recording of one book page.
 */
public class BookRecordMeEntiry {
    public int _id;
    public int page_id;
    public int book_id;
    public long user_id;
    public int edition_id;
}
