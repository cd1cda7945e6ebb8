package com.pelbelor.xxxx.aphone.english.entity.zhltime;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A word-preview card of a book: the local picture, the word and its meaning, and the best score
 * (x100, -1 when not yet read). type 1 is a big card, 2 a small one.
 */
public class PreviewEntity implements MultiItemEntity {
    public int _id;
    public int book_id;
    public long user_id;
    public int edition_id;
    public int type;
    public String image_url;
    public String english_text;
    public String chinese_text;
    public int progress_score = -1;

    @Override
    public int getItemType() {
        return type;
    }
}
