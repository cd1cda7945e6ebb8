package com.pelbelor.xxxx.aphone.entity;

/** A tutoring class the student attends: its name, teacher and time. */
public class StudentTutoringEntity {
    public int id;
    public String class_name;
    public String teacher_name;
    public String class_time;
}
