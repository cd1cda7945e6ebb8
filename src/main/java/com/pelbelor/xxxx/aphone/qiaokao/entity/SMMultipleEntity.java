package com.pelbelor.xxxx.aphone.qiaokao.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a page's section list; its item type is the module's dynamic_type (10 a section
 * title, 12 an inner course, the others a module's display).
 */
public class SMMultipleEntity implements MultiItemEntity {
    public final ModuleInfo moduleInfo;

    public SMMultipleEntity(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    @Override
    public int getItemType() {
        return moduleInfo.dynamic_type;
    }

    /** A module of a section: its kind (type), display (display_ind, style_ind) and row type. */
    public static class ModuleInfo {
        public int id;
        public String name;
        public String sub_title_image_url;
        public int weight;
        public int if_inner_course;
        public int type;
        public int display_ind;
        public int style_ind;
        public int dynamic_type;

        public ModuleInfo() {
        }

        public ModuleInfo(int dynamic_type) {
            this.dynamic_type = dynamic_type;
        }
    }
}
