package com.pelbelor.xxxx.aphone.qiaokao.entity;

import com.pelbelor.xxxx.aphone.common.entity.teach.LearnMenuEntity;

import java.util.List;

/** A digital textbook of a course with its learning models. */
public class RspDigitalBook {
    public int id;
    public String name;
    public List<LearnMenuEntity.Model> model_list;
}
