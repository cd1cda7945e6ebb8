package com.pelbelor.xxxx.aphone.entity;

/**
 * The user's analytics profile, read from EventReporter.getUserInfoJson().
 */
public class UserProfileEntitiy {
    public String user_id;
}
