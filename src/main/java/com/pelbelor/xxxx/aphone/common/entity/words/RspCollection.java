/*
 * Answer to adding a word; its collection_id is what cancelling takes.
 */
package com.pelbelor.xxxx.aphone.common.entity.words;

/**
 * A collected word.
 */
public class RspCollection {
    public long collection_id;
    public String word;
    public long word_id;
}
