package com.pelbelor.xxxx.aphone.common.entity;

/**
 * What to print: the source (2 a word, 8 a study note) and the item of that source.
 */
public class PrintInfo {
    public int sourceType;
    public int notes_id;
    public String query;
}
