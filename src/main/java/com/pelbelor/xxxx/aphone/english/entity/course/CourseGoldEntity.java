package com.pelbelor.xxxx.aphone.english.entity.course;

/**
 * The gold a finished course module gives.
 */
public class CourseGoldEntity {
    public int gold;
}
