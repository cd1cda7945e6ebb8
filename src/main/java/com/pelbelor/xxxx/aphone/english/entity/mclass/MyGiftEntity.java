package com.pelbelor.xxxx.aphone.english.entity.mclass;

/**
 * A gift a user owns, with how many of it (kept in the local database per user).
 */
public class MyGiftEntity {
    public int id;
    public long user_id;
    public String name;
    public int number;
    public String image_url;
    public long dynamic_image_id;
}
