package com.pelbelor.xxxx.aphone.entity;

import java.io.Serializable;

/**
 * One of the user's textbooks: the subject it is for, its edition, grade and volume (1 the first
 * book of the year, 2 the second). The user keeps one per subject (UserEntity.books).
 */
public class NewUserBookInfoEntity implements Serializable {
    public int subject_id;
    public int edition_id;
    public String edition_name;
    public int grade_id;
    public int volume;
}
