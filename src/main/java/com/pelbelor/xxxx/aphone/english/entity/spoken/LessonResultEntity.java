package com.pelbelor.xxxx.aphone.english.entity.spoken;

import java.util.List;

/**
 * The user's result of a lesson; its emphasis sentence results are stored in their own table.
 */
public class LessonResultEntity {
    public int _id;
    public int lesson_id;
    public long uid;
    public List<LessonEmSentenceEntity> em_sentence_results;
}
