package com.pelbelor.xxxx.aphone.entity;

/**
 * A courseware downloaded to the device and where its files lie.
 */
public class CourseEntity {
    public int id;
    public long course_id;
    public String local_path;
}
