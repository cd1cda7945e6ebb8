package com.pelbelor.xxxx.aphone.chinese.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Level 1 of the unit/lesson list (a unit): it expands to its sub-rows.
 */
public class FamousReadingLevle1Item extends AbstractExpandableItem<FamousReadingLevle2Item> implements MultiItemEntity {
    public String unit_name;

    @Override
    public int getItemType() {
        return 1;
    }
}
