package com.pelbelor.xxxx.aphone.entity;

/**
 * Properties every analytics event shares: the grade of each subject's textbook, the
 * organization the app is built for and the platform.
 */
public class CommonPropertyEntity {
    public String chinese_grade;
    public String english_grade;
    public String math_grade;
    public String organization;
    public String platform;
}
