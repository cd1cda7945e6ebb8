package com.pelbelor.xxxx.aphone.english.entity.abctime;

import java.util.List;

/**
 * The cached page list of one ABC book (id = the book id); the list is stored as JSON text in
 * book_json_string.
 */
public class AbcBookListEntity {
    public int id;
    public List<ABCTimeBookPageEntity> book;
    public String book_json_string;
}
