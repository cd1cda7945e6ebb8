package com.pelbelor.xxxx.aphone.qiaokao.entity;

import com.pelbelor.xxxx.aphone.common.entity.teach.LearnMenuEntity;

import java.util.List;

/**
 * A digital textbook of a course with its learning models; for a scanned model, the book, the
 * catalogue entry (resource_id, title, type) and the model (model_id) it names.
 */
public class RspDigitalBook {
    public int id;
    public String name;
    public List<LearnMenuEntity.Model> model_list;
    public int model_id;
    public int type;
    public String title;
    public long resource_id;
    public int subject_id;
    public int book_id;
    public String book_name;
}
