package com.pelbelor.xxxx.aphone.chinese.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the sentence-practice level map: a section head (a group title in name) or one level (t).
 */
public class ChineseSentenceItemEntity extends SectionEntity<ChineseSentenceItemEntity.ModuleListBean> {
    public String name;

    public ChineseSentenceItemEntity(boolean isHeader, String name) {
        super(isHeader, name);
        this.name = name;
    }

    public ChineseSentenceItemEntity(ModuleListBean level) {
        super(level);
    }

    public static class ModuleListBean {
        public String name;
        /** The face icon the adapter chose for this level. */
        public int resId;
        public boolean isLeft;
        public boolean isLast;
        public boolean isFirst;
        public int groupIndex;
        public int module_all_gold;
        public int lock;
    }
}
