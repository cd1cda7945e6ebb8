package com.pelbelor.xxxx.aphone.entity;

/**
 * The subjects and the ids the server uses for them.
 */
public enum SubjectEnum {
    MATH(1),
    CHINESE(2),
    ENGLISH(3),
    PHYSICS(4),
    CHEMISTRY(5),
    LAOJI(6);

    private final int subjectId;

    SubjectEnum(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getSubjectId() {
        return subjectId;
    }
}
