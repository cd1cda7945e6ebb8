package com.pelbelor.xxxx.aphone.common.entity.teach;

/**
 * One request to open a learning model: the catalogue entry and model, the book it belongs to and
 * where it came from; needFinishActivity closes the opening screen once the model's page is open.
 */
public class SkipMediatorEntity {
    public LearnMenuEntity learnMenuEntity;
    public LearnMenuEntity.Model model;
    public int grade;
    public int volume;
    public String subjectId;
    public int bookId;
    public String bookName;
    public boolean isMenuFunction;
    public int source;
    public int studyType;
    public boolean needFinishActivity;
    public boolean needHandlePermission;

    public SkipMediatorEntity setModel(LearnMenuEntity.Model model) {
        this.model = model;
        return this;
    }

    public SkipMediatorEntity setLearnMenuEntity(LearnMenuEntity learnMenuEntity) {
        this.learnMenuEntity = learnMenuEntity;
        return this;
    }

    public SkipMediatorEntity setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        return this;
    }

    public SkipMediatorEntity setBookId(int bookId) {
        this.bookId = bookId;
        return this;
    }

    public SkipMediatorEntity setBookName(String bookName) {
        this.bookName = bookName;
        return this;
    }

    public SkipMediatorEntity setMenuFunction(boolean menuFunction) {
        this.isMenuFunction = menuFunction;
        return this;
    }

    public SkipMediatorEntity setNeedFinishActivity(boolean needFinishActivity) {
        this.needFinishActivity = needFinishActivity;
        return this;
    }

    public SkipMediatorEntity setSource(int source) {
        this.source = source;
        return this;
    }
}
