package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A question of a model; options holds its choices (for the word model 18, the word list as
 * JSON). sub_model_id picks the question screen.
 */
public class QuestionInfo implements Serializable {
    public String id;
    public int model_id;
    public int sub_model_id;
    public String content;
    public String options;
    public int book_id;
    public String book_name;
    public String moduleName;
    public QuesWord quesWord;

    public static class QuesWord implements Serializable {
        public List<WordInfo> word_list;
    }
}
