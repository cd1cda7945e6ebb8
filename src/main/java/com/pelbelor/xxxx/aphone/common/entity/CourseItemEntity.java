package com.pelbelor.xxxx.aphone.common.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A node of a course catalogue. level (1, 2 or 3) is both its depth and its view type; children
 * are added with addSubItem so the adapters can expand and collapse it.
 */
public class CourseItemEntity extends AbstractExpandableItem<CourseItemEntity> implements MultiItemEntity {
    public int level;
    public int subject_id;
    public String catalog_en_text;
    public String catalog_zh_text;
    public boolean only_one;
    public boolean second_last;
    public boolean isStudying;
    public int lock;
    public List<CatalogModuleList> module_list;
    public List<CatalogModuleList> title_module_list;
    public int if_has_resource;
    public int module_id;
    public int parent_catalog_id;

    @Override
    public int getItemType() {
        return level;
    }
}
