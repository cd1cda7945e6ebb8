package com.pelbelor.xxxx.aphone.common.entity;

/**
 * A QQ or WeChat account as the platform's login returns it.
 */
public class ThreeLoginEntity {
    public String openid;
    public String app_id;
    public String uid;
    public String accesstoken;
    public String refreshtoken;
    public long expiration;
    public String name;
    public String city;
    public String province;
    public String country;
    public int sex;
    public String iconurl;
}
