package com.pelbelor.xxxx.aphone.english.entity.PK;

import java.io.Serializable;

/**
 * The rival picked for a point-reading PK: the PK record id, the rival's name, avatar and score
 * (x100), and for a real user (pk_user_type 1) the rival's own recording.
 */
public class ClickPkUserEntity implements Serializable {
    public int pk_id;
    public int pk_user_type;
    public int pk_score;
    public String pk_user_name;
    public String pk_avatar_url;
    public String pk_audio_url;
}
