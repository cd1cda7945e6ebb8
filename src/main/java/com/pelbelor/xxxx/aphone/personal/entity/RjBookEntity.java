package com.pelbelor.xxxx.aphone.personal.entity;

/** A read-aloud textbook cover: its grade and volume, whether it can be used and is picked. */
public class RjBookEntity {
    public int id;
    public String book_icon;
    public int grade_id;
    public int volume;
    public boolean canUse;
    public boolean isSelect;
}
