/*
 * Carries what the answer-questions page needs as one Serializable object, whose nested
 * StudyRecord is Serializable too. Most values are set one by one through void setters, so the
 * calls cannot be chained. source and studyRecord have no setter and are written directly to their
 * fields.
 */
package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.io.Serializable;

/**
 * What the answer-questions page is opened with: the book, the model, a knowledge label and the
 * study record to write.
 */
public class SkipAnswerQuestionEntity implements Serializable {
    public String subjectId;
    public int bookId;
    public String knowledgeName;
    public int modelId;
    public int source;
    public int questionSource;
    public StudyRecord studyRecord;

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setQuestionSource(int questionSource) {
        this.questionSource = questionSource;
    }

    /**
     * resource_id is a long, as in RspDigitalBook, so it can take that entity's value without
     * narrowing.
     */
    public static class StudyRecord implements Serializable {
        public int study_type;
        public int book_id;
        public long resource_id;
        public int type;
        public int model_id;
    }
}
