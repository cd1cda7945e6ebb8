package com.pelbelor.xxxx.aphone.chinese.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of the new-word grid: a title row (type 1, with an icon) or a word with its pinyin (type 2).
 */
public class ChineseNewWord implements MultiItemEntity {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_WORD = 2;

    public int itemType;
    public String title;
    /** Drawable resource of the title row's icon. */
    public int imgId;
    public String pronun;
    public String word;

    @Override
    public int getItemType() {
        return itemType;
    }
}
