package com.pelbelor.xxxx.aphone.entity;

import java.io.Serializable;

/**
 * A text to read or recite: its lesson, its name, and whether it is being done as homework.
 */
public class ReadTextEntity implements Serializable {
    public int lesson_id;
    public String name;
    public boolean isProcessHomeWork;
}
