package com.pelbelor.xxxx.aphone.entity;

/**
 * A textbook edition offered for a subject, with its book type.
 */
public class BookGradeVolumeEntity {
    public int subject_id;
    public int edition_id;
    public String edition_name;
    public int book_type;
}
