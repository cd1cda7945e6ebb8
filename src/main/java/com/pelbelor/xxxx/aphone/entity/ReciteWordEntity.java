package com.pelbelor.xxxx.aphone.entity;

import com.pelbelor.xxxx.aphone.english.entity.recite.WordExampleSentenceEntity;
import com.pelbelor.xxxx.aphone.english.entity.recite.WordMeaningEntity;
import com.pelbelor.xxxx.aphone.english.entity.recite.WordQuestionEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One word (or phrase, or sentence) to learn: its text, British and American phonetics with their
 * audio, its meanings, textbook examples, collocations and review questions. isReview and
 * reviewTimes are the review screen's own marks (answered in this question, answers given).
 */
public class ReciteWordEntity implements Serializable {
    public int id;
    public String english_text;
    public String phonetic_en;
    public String phonetic_en_url;
    public String phonetic_am;
    public String phonetic_am_url;
    public String audio_url;
    public String image_url;
    /** 1 when the word is in the user's glossary, 0 when not. */
    public int if_in_glossary;
    public List<WordMeaningEntity> en_word_meaning_en_list;
    public List<WordExampleSentenceEntity> en_word_meaning_sentence_en_list;
    public List<WordExampleSentenceEntity> en_word_relationship_resp_en_list;
    public List<WordQuestionEntity> questions;
    public transient boolean isReview;
    public transient int reviewTimes;
}
