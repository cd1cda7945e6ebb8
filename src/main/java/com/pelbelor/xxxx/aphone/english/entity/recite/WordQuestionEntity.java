package com.pelbelor.xxxx.aphone.english.entity.recite;

import java.io.Serializable;

/**
 * A review question of a word: question_markup 13 listen and choose, 14 read the meaning and
 * choose, 15 read the word and choose its pronunciation; the stem, and the options and answers as
 * JSON text.
 */
public class WordQuestionEntity implements Serializable {
    public int question_markup;
    public String stem;
    public String options;
    public String answers;

    /** One option of a question, and whether it was chosen and is right. */
    public static class ChooseOptionEntity implements Serializable {
        public String position;
        public String option;
        public boolean isSelect;
        public boolean isRight;
    }
}
