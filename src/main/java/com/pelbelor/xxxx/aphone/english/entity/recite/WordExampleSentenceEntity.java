package com.pelbelor.xxxx.aphone.english.entity.recite;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A textbook example sentence or a collocation of a word. customType is its row type on the word
 * screen (1 a section title, 2 an entry) and position its number in the section.
 */
public class WordExampleSentenceEntity implements MultiItemEntity, Serializable {
    public int customType;
    public int position;
    public String sentence;
    public String meaning;
    public String related_word;
    public String related_word_meaning;
    public String audio_url;

    @Override
    public int getItemType() {
        return customType;
    }
}
