package com.pelbelor.xxxx.aphone.summer.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The choices of the dubbing filter: clip durations and difficulty degrees, each an item with a
 * key (0 = no limit) and its label. A new instance holds the default choices.
 */
public class FilterEntity {
    private final List<ItemBean> time_scope_list = new ArrayList<>();
    private final List<ItemBean> degree_list = new ArrayList<>();

    public FilterEntity() {
        time_scope_list.add(new ItemBean(0, "全部"));
        time_scope_list.add(new ItemBean(1, "1分钟内"));
        time_scope_list.add(new ItemBean(2, "1-2分钟"));
        time_scope_list.add(new ItemBean(3, "2分钟以上"));
        degree_list.add(new ItemBean(0, "全部"));
        degree_list.add(new ItemBean(1, "简单"));
        degree_list.add(new ItemBean(2, "中等"));
        degree_list.add(new ItemBean(3, "困难"));
    }

    public List<ItemBean> getTime_scope_list() {
        return time_scope_list;
    }

    public List<ItemBean> getDegree_list() {
        return degree_list;
    }

    /** The current filter: the key of the duration and of the degree. */
    public static class SelectBean implements Serializable {
        public int time_scope;
        public int degree;
    }

    public static class ItemBean {
        public int key;
        public String value;

        public ItemBean(int key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
