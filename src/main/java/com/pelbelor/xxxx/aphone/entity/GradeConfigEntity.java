package com.pelbelor.xxxx.aphone.entity;

/**
 * A grade and term detected by the system (volume 1 = first term, 2 = second term).
 */
public class GradeConfigEntity {
    public int grade_id;
    public int volume;
}
