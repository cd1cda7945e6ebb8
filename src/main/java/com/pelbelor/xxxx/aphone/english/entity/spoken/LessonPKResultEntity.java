package com.pelbelor.xxxx.aphone.english.entity.spoken;

/**
 * A spoken PK result waiting to be uploaded; submit_retry_count counts the failed uploads.
 */
public class LessonPKResultEntity {
    public int _id;
    public int type;
    public int submit_retry_count;
}
