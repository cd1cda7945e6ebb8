package com.pelbelor.xxxx.aphone.common.entity.words;

/**
 * A collected word to take out of the collection.
 */
public class ReqCancelCollection {
    public long collection_id;
}
