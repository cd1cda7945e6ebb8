package com.pelbelor.xxxx.aphone.summer.entity;

/**
 * A background picture the user can put behind the personal space.
 */
public class BackGroundResourceEntity {
    public long image_id;
    public String image_url;
}
