package com.pelbelor.xxxx.aphone.entity;

import java.io.Serializable;

/**
 * One page of a point-reading book: its id, the book, the period (lesson) it belongs to (a period
 * above 0 is for members), its English and Chinese text and its audio resource.
 */
public class BookPageDataEntity implements Serializable {
    public int id;
    public int book_id;
    public int period;
    public long audio_id;
    public String english_text;
    public String chinese_text;
}
