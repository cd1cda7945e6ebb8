package com.pelbelor.xxxx.aphone.english.entity.outward;

/**
 * An extracurricular lesson of one source type, stored per user.
 */
public class OutwardLessonEntity {
    public int _id;
    public int source_type;
    public long user_id;
}
