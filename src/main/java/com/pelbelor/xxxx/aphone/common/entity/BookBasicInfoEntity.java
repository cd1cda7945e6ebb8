package com.pelbelor.xxxx.aphone.common.entity;

/**
 * An exercise book; material_source 0 is a plain teaching assistant, others are digital ones.
 */
public class BookBasicInfoEntity {
    public int id;
    public String name;
    public String subject_id;
    public int material_source;
    public int grade_id;
    public int volume;
}
