package com.pelbelor.xxxx.aphone.common.entity.teach;

import java.util.List;

/**
 * A catalogue node of a book (level 1 is a unit, deeper levels its lessons) with its study models.
 */
public class LearnMenuEntity {
    public long resource_id;
    public String resource_name;
    public int type;
    public int level;
    public List<LearnMenuEntity> children;
    public List<Model> model_list;

    public static class Model {
        public int model_id;
        public String model_name;
        public int type;
        /** 1 once the user has studied this model. */
        public int if_study;
        public int question_mode;
        /** The model's string id (an explanation video's guid). */
        public String id;
        public int template;
        public int if_collection;
        public int collection_id;
    }
}
