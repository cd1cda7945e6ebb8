package com.pelbelor.xxxx.aphone.entity;

/**
 * One dictionary home category: a picture, its Chinese and English names, and the category type
 * (1 shows the English name, 2 hides it).
 */
public class CategoryMenuEntity {
    public String id;
    public String pic;
    public String chinese;
    public String english;
    public int type;
}
