package com.pelbelor.xxxx.aphone.personal.entity;

/**
 * A grade chip of the textbook settings: volume_status 0 means the grade has no volume to pick
 * (shown disabled); isSelect is the current choice.
 */
public class GradeEntity {
    public int id;
    public String name;
    public int volume_status;
    public boolean isSelect;
}
