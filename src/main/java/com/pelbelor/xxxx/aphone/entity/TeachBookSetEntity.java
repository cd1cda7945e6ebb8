package com.pelbelor.xxxx.aphone.entity;

/**
 * The textbook chosen for teaching: its grade (1-6, 0 for none yet) and volume (1 first, 2 second).
 */
public class TeachBookSetEntity {
    public int current_selected_grade;
    public int current_selected_volume;
}
