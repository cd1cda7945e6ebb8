package com.pelbelor.xxxx.aphone.entity;

import java.io.Serializable;

/**
 * One entry of the emoji picker: the emoji's name (its text code is "[name]") and its picture, or
 * the delete entry at the end of each page.
 */
public class EmotionEntity implements Serializable {
    public String name;
    public int resId;
    public boolean deleteImage;

    public String getCode() {
        return "[" + name + "]";
    }
}
