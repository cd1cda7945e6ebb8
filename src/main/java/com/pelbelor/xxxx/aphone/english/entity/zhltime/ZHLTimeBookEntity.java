package com.pelbelor.xxxx.aphone.english.entity.zhltime;

import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeQuizEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A picture book (id = the book id): its details, the zip of its resources and its version. The
 * lists are not columns: the DAO stores them as JSON text in the *_json columns.
 */
public class ZHLTimeBookEntity implements Serializable {
    public int id;
    public String book_name;
    public String author;
    public String illustrator;
    public String pic;
    public String cat_name;
    public String read_time_str;
    public String read_age;
    public int read_num;
    public int words_num;
    public int page_num;
    public String synopsis_english;
    public String synopsis_cn;
    public String synopsis_audio_url;
    public int enable_repeat_after;
    public String zip_file;
    public int zip_version;
    public List<ZHLTimeBookPageEntity> book_pages;
    public List<ABCTimeQuizEntity> quiz;
    public List<ABCTimeQuizEntity> topic_quiz;
    public List<ZHLWordListEntity> words;
    public String book_pages_json;
    public String quiz_json;
    public String topic_quiz_json;
    public String words_json;
}
