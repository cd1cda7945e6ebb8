package com.pelbelor.xxxx.aphone.english.entity.abctime;

import java.io.Serializable;

/**
 * The opponent matched for a picture-book PK (request 403 for words, 402 for sentences): who it
 * is and the score to beat. The game screens are handed it.
 */
public class SubmitPKResultEntity implements Serializable {
    public int id;
    public int book_id;
    public int book_type;
    public int be_pk_uid;
    public String be_pk_user_name;
    public String be_pk_user_avatar;
    public int be_pk_score;
}
