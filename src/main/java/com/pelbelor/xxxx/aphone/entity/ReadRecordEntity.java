package com.pelbelor.xxxx.aphone.entity;

/**
 * Where the user stopped reading a textbook.
 */
public class ReadRecordEntity {
    public int id;
    public int book_id;
    public int page_no;
    public long read_time;
}
