package com.pelbelor.xxxx.aphone.qiaokao.entity;

/** A word of a unit's word list. */
public class EnwordEntity {
    public int id;
    public int unit_id;
    public String english_text;
    public String chinese_text;
    public String audio_url;
}
