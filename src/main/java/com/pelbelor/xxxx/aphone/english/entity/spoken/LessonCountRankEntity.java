package com.pelbelor.xxxx.aphone.english.entity.spoken;

/**
 * A cached rank entry of a lesson (id = the lesson id).
 */
public class LessonCountRankEntity {
    public int id;
}
