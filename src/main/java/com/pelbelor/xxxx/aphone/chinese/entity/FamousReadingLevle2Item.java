package com.pelbelor.xxxx.aphone.chinese.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Level 2 of the unit/lesson list: one lesson with its durations (seconds), lock (3 = members
 * only) and whether it has courseware.
 */
public class FamousReadingLevle2Item implements MultiItemEntity {
    public int se_id;
    public String se_name;
    public int se_type;
    public boolean isStudying;
    public int lock;
    public int lang_du_duration;
    public int playtime_seconds;
    public int big_duration;
    public int if_has_courseware;

    @Override
    public int getItemType() {
        return 2;
    }
}
