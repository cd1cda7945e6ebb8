package com.pelbelor.xxxx.aphone.qiaokao.entity;

/** A subject that has paper sets, as the server lists it. */
public class PaperSubjectEntity {
    public int id;
    public String name;
}
