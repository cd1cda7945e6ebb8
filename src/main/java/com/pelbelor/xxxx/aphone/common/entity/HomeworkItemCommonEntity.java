package com.pelbelor.xxxx.aphone.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the homework detail list. itemType: 1 online homework, 2 offline homework, 3 and 4
 * teacher comments; itemTypeId groups rows of the same kind.
 */
public class HomeworkItemCommonEntity implements MultiItemEntity {
    public int itemType;
    public int itemTypeId;
    public String itemTypeName;
    public String title;
    public int subject_id;
    public int score;
    public int dealType;
    public int appraise_read_status;
    public String audio_url;
    public int audio_duration;
    public String content;

    @Override
    public int getItemType() {
        return itemType;
    }
}
