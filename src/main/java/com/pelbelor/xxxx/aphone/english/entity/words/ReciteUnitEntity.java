package com.pelbelor.xxxx.aphone.english.entity.words;

import java.io.Serializable;

/**
 * A unit of a word-recite course: its name, words learned of all, and 1 when it is the unit
 * studied last.
 */
public class ReciteUnitEntity implements Serializable {
    public int catalog_id;
    public String catalog_en_text;
    public int word_learning_count;
    public int word_total_count;
    public int if_last_learning;
}
