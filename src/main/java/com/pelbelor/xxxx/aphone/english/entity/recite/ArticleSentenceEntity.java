package com.pelbelor.xxxx.aphone.english.entity.recite;

/**
 * One sentence of a lesson text to recite, stored per user, homework, read type and edition.
 * tip is the "i/n" label the preview fills in.
 */
public class ArticleSentenceEntity {
    public int _id;
    public int lesson_id;
    public int homework_id;
    public long uid;
    public int read_type;
    public int edition_id;
    public String note_content;
    public String tip;
    public String english_text;
    public String chinese_text;
}
