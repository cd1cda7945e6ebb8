package com.pelbelor.xxxx.aphone.english.entity.spoken;

import java.io.Serializable;

/**
 * A sentence of a lesson, stored per user and edition (_id is the row id); english_text is what is
 * read aloud.
 */
public class LessonSentenceEntity implements Serializable {
    public int _id;
    public int sentence_id;
    public int lesson_id;
    public long uid;
    public int edition_id;
    public String english_text;
}
