package com.pelbelor.xxxx.aphone.english.entity.course;

import java.io.Serializable;
import java.util.List;

/**
 * A module (resource) of a sync-class catalog: its materials, title, catalog, module and index in
 * the catalog; for homework the homework id, the score (-1 not done yet) and the time spent; the
 * gold it gives and the gold already got.
 */
public class CourseResourceEntity implements Serializable {
    public List<Content> content;
    public String title;
    public int catalog_id;
    public int module_id;
    public int index;
    public int homework_id;
    public int score;
    public long spend_time;
    public int gold;
    public int get_gold;

    /** One material of the module. */
    public static class Content implements Serializable {
        public int material_id;
    }
}
