package com.pelbelor.xxxx.aphone.english.entity.PK;

/** The answer to a submitted point-reading PK (request 756): the coins earned, in hundredths. */
public class PkResultEntity {
    public int id;
    public int get_gold;
}
