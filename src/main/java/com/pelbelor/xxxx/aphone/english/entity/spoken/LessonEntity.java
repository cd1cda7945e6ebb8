package com.pelbelor.xxxx.aphone.english.entity.spoken;

/**
 * A lesson of a textbook (grade, volume, book type) in one business, stored per user and edition.
 */
public class LessonEntity {
    public int _id;
    public int lesson_id;
    public int grade_id;
    public int volume;
    public int book_type;
    public int business_id;
    public long uid;
    public int edition_id;
}
