package com.pelbelor.xxxx.aphone.english.entity.outward;

/**
 * A period of an extracurricular lesson and the stars the user earned in it.
 */
public class OutwardPeriodEntity {
    public int _id;
    public int lesson_id;
    public int period_id;
    public long uid;
    public int star;
}
