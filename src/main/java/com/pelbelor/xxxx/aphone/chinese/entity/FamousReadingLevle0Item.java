package com.pelbelor.xxxx.aphone.chinese.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Level 0 of the unit/lesson list (a group): it expands to its sub-rows.
 */
public class FamousReadingLevle0Item extends AbstractExpandableItem<FamousReadingLevle1Item> implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
