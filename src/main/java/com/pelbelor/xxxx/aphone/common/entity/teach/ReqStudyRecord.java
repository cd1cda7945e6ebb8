package com.pelbelor.xxxx.aphone.common.entity.teach;

/**
 * Where the user studied last in a book.
 */
public class ReqStudyRecord {
    public long studyId;
    public long resourceId;
    public int studyType;
    public int type;
}
