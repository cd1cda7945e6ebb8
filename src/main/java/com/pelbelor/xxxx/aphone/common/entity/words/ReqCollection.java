package com.pelbelor.xxxx.aphone.common.entity.words;

/**
 * A word to put into the user's collection.
 */
public class ReqCollection {
    public String word;
    public long word_id;
}
