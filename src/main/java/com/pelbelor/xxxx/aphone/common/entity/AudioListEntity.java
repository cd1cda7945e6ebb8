package com.pelbelor.xxxx.aphone.common.entity;

import java.io.Serializable;

/**
 * One audio of a play list: names, the full audio's id, url and length, its cover, its place in
 * the list (from 1) and whether it is unlocked (lock 1).
 */
public class AudioListEntity implements Serializable {
    public String cn_name;
    public String en_name;
    public int full_audio_id;
    public int topic_id;
    public String full_audio_url;
    public int full_audio_time;
    public String cover_image_url;
    public int lock;
    public int position;
    public int resource_type;
}
