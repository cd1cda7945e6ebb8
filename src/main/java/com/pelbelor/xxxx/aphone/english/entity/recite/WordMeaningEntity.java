package com.pelbelor.xxxx.aphone.english.entity.recite;

import java.io.Serializable;

/**
 * One meaning of a word: the part of speech ("n.") and the meaning.
 */
public class WordMeaningEntity implements Serializable {
    public String pos;
    public String meaning;
}
