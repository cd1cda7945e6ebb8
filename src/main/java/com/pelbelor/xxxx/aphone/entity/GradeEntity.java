package com.pelbelor.xxxx.aphone.entity;

/**
 * A grade chip of the book pickers. volume_status 0 means the grade has no resources.
 */
public class GradeEntity {
    public int grade_id;
    public String name;
    public int volume_status;
    public boolean isSelect;
}
