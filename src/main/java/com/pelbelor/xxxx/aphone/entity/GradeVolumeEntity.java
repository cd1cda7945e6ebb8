package com.pelbelor.xxxx.aphone.entity;

/**
 * A grade and volume pair of the grade-and-volume picker.
 */
public class GradeVolumeEntity {
    public int grade_id;
    public int volume;
    public boolean isSelect;
}
