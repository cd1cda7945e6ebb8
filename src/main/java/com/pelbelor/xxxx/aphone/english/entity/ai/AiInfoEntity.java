package com.pelbelor.xxxx.aphone.english.entity.ai;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the AI correction history: a year header (1), a check (2, or 3 with the date column)
 * or a day footer (4). A check has its picture, whether a paper was matched, the question count
 * and the correct rate in percent; isSelect marks it chosen in the selection mode.
 */
public class AiInfoEntity implements MultiItemEntity {
    public int itemType;
    public int year;
    public int month;
    public int day;
    public boolean isLastDay;
    public int isDayFirst;
    public int isSelect;
    public int match_status;
    public int question_num;
    public int correct_rate;
    public String ai_img_url;

    @Override
    public int getItemType() {
        return itemType;
    }
}
