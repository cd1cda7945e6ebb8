package com.pelbelor.xxxx.aphone.qiaokao.entity;

/** A subject chip: its subject id and name. */
public class SubjectEntity {
    public int subject;
    public String subject_name;
}
