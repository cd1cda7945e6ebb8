package com.pelbelor.xxxx.aphone.english.entity.abctime;

import java.io.Serializable;
import java.util.List;

/**
 * An ABC-time picture book (id = the book id). The page and quiz lists are not columns: the DAO
 * stores them as JSON text in the *_json columns. For homework, the best PK scores (negative when
 * not yet done) and the PK records of the word and sentence modes.
 */
public class ABCTimeBookEntity implements Serializable {
    public int id;
    public int zip_version;
    public int homework_id;
    public int word_pk_score_max;
    public int sentence_pk_score_max;
    public int record_id_word;
    public int record_id_sentence;
    public int oral_status;
    public List<ABCTimeBookPageEntity> book_pages;
    public List<ABCTimeQuizEntity> quiz;
    public List<ABCTimeQuizEntity> topic_quiz;
    public String book_pages_json;
    public String quiz_json;
    public String topic_quiz_json;
}
