package com.pelbelor.xxxx.aphone.english.entity.zhltime;

import java.io.Serializable;

/**
 * A word of a picture book, kept as JSON text in the book's words_json column.
 */
public class ZHLWordListEntity implements Serializable {
    public int id;
}
