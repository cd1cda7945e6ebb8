package com.pelbelor.xxxx.aphone.english.entity.spoken;

/**
 * The result of one emphasis sentence of a lesson, stored per user.
 */
public class LessonEmSentenceEntity {
    public int _id;
    public int lesson_id;
    public long uid;
}
