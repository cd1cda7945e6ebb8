package com.pelbelor.xxxx.aphone.english.entity.zhltime;

import java.io.Serializable;

/**
 * One page of a picture book, kept as JSON text in the book's book_pages_json column.
 */
public class ZHLTimeBookPageEntity implements Serializable {
    public int id;
}
