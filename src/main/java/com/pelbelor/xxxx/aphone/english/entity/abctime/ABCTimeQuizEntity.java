package com.pelbelor.xxxx.aphone.english.entity.abctime;

import java.io.Serializable;

/**
 * One quiz question of a picture book, kept as JSON text in the quiz_json / topic_quiz_json columns.
 */
public class ABCTimeQuizEntity implements Serializable {
    public int id;
}
