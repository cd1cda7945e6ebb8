package com.pelbelor.xxxx.aphone.chinese.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of a Chinese dictionary entry: a section title (type 1), a numbered explanation (type 2)
 * or a row of word chips (type 3); word is the keyword highlighted in the texts.
 */
public class DetailChineseEntity implements MultiItemEntity {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_EXPLAIN = 2;
    public static final int TYPE_WORDS = 3;

    public int itemType;
    public String title;
    public int position;
    public String content;
    public String word;
    public List<String> floatList;

    @Override
    public int getItemType() {
        return itemType;
    }
}
