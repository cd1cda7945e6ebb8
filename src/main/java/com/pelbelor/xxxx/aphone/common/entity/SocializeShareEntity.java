package com.pelbelor.xxxx.aphone.common.entity;

/**
 * Content to share. config_type names the platform it is meant for: 1 QQ, 2 QQ zone, 3 WeChat,
 * 4 WeChat Moments, 5 DingTalk. image_url is a web address or Base64 image data; drawable is the
 * fallback picture's address when there is no image_url.
 */
public class SocializeShareEntity {
    public String share_url;
    public String image_url;
    public String title;
    public String content;
    public String drawable;
    public int config_type;
}
