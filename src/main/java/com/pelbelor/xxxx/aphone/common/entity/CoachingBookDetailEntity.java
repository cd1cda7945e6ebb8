package com.pelbelor.xxxx.aphone.common.entity;

import java.io.Serializable;

/**
 * A coaching book: its id, subject, grade and volume; if_listen_speak_exercise 1 when it has
 * listening and speaking exercises.
 */
public class CoachingBookDetailEntity implements Serializable {
    public int id;
    public int subject_id;
    public int grade_id;
    public int volume;
    public int if_listen_speak_exercise;
}
