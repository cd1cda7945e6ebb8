package com.pelbelor.xxxx.aphone.english.entity.abctime;

import java.io.Serializable;

/**
 * An earlier picture-book PK of a homework (request 411 for words, 412 for sentences): its record,
 * the book and mode, the scores of both sides and the outcome (if_pk_win 0 lost, 1 won, else a
 * draw). The report screens show it.
 */
public class GetPKResultEntity implements Serializable {
    public int record_id;
    public int book_id;
    public int book_type;
    public int score;
    public int be_pk_score;
    public String be_pk_user_name;
    public int if_pk_win;
}
