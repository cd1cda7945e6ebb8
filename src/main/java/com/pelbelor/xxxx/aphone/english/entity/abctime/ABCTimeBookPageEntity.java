package com.pelbelor.xxxx.aphone.english.entity.abctime;

import java.io.Serializable;

/**
 * One page of an ABC-time picture book, kept as JSON text in the book's book_pages_json column.
 */
public class ABCTimeBookPageEntity implements Serializable {
    public int id;
}
