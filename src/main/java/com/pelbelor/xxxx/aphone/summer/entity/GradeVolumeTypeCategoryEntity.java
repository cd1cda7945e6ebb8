package com.pelbelor.xxxx.aphone.summer.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The textbook choices of a grade and volume: its editions, each with the exercise types it offers,
 * and the user's current pick (selectBean: which edition, which exercise type).
 */
public class GradeVolumeTypeCategoryEntity implements Serializable {
    public List<Edition> edition_list = new ArrayList<>();
    public SelectBean selectBean = new SelectBean();

    public static class Edition implements Serializable {
        public int edition_id;
        public String edition_name;
        public List<Exercise> exercise_list = new ArrayList<>();
    }

    public static class Exercise implements Serializable {
        public int exercise_type;
        public String exercise_name;
    }

    public static class SelectBean implements Serializable {
        public int editionPosition;
        public int exercise;
    }
}
