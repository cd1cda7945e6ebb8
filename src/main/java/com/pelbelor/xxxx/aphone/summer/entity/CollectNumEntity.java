package com.pelbelor.xxxx.aphone.summer.entity;

import java.util.List;

/**
 * How many items the user collected in one subject, per collection type.
 */
public class CollectNumEntity {
    public int subject_id;
    public List<CollectNumBean> collect_num;

    public static class CollectNumBean {
        public int collect_type;
        public int collect_num;
    }
}
