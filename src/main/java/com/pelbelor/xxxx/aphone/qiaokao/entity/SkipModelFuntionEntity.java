/*
 * Carries what the model function page is opened with as one Serializable object. Eight setters
 * return this so their calls can be chained. setModelList, setTitle, setStudyType and setFromMenu
 * return void, so they must be separate statements or end a chain. No setter checks its value.
 */
package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the model function page is opened with: the catalogue entry, its models and the model
 * clicked.
 */
public class SkipModelFuntionEntity implements Serializable {
    /**
     * A long, matching resource_id of RspDigitalBook and SkipAnswerQuestionEntity.StudyRecord.
     */
    public long resourceId;
    public int type;
    public int clickModelId;
    public int favorSource;
    public int grade;
    public int volume;
    /**
     * An ArrayList of Serializable ModelBean elements keeps the whole object serializable.
     */
    public ArrayList<ModelBean> modelList;
    public String title;
    public int studyType;
    public int fromMenu;
    public String subjectId;
    public int bookId;

    public SkipModelFuntionEntity setResourceId(long resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public SkipModelFuntionEntity setType(int type) {
        this.type = type;
        return this;
    }

    public SkipModelFuntionEntity setClickModelId(int clickModelId) {
        this.clickModelId = clickModelId;
        return this;
    }

    public SkipModelFuntionEntity setFavorSource(int favorSource) {
        this.favorSource = favorSource;
        return this;
    }

    public SkipModelFuntionEntity setGrade(int grade) {
        this.grade = grade;
        return this;
    }

    public SkipModelFuntionEntity setVolume(int volume) {
        this.volume = volume;
        return this;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public void setModelList(ArrayList<ModelBean> modelList) {
        this.modelList = modelList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    public void setFromMenu(int fromMenu) {
        this.fromMenu = fromMenu;
    }

    public SkipModelFuntionEntity setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        return this;
    }

    public SkipModelFuntionEntity setBookId(int bookId) {
        this.bookId = bookId;
        return this;
    }

    /** One model as the function page lists it. */
    public static class ModelBean implements Serializable {
        public int model_id;
        public String model_name;
        public int type;
        public int question_mode;
    }
}
