package com.pelbelor.xxxx.aphone.common.entity.words;

import java.io.Serializable;

/**
 * A word, or a book's model or video (type 2), to put into the user's collection.
 */
public class ReqCollection implements Serializable {
    public String word;
    public long word_id;
    public int type;
    public int book_id;
    public int model_id;
    public int if_collection;
    public int collection_id;
    public int source;
    public int resource_id;
    public String resource_content;
    public String guid;
    public String last_catalog_content;
}
