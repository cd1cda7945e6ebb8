package com.pelbelor.xxxx.aphone.chinese.entity;

/**
 * One checkpoint of the word practice: its score (stars at 50/70/90), whether it is open
 * (study_status 0 = not yet) and locked (lock 1 = members only).
 */
public class ChineseWordCheckpoint {
    public String id;
    public int sort;
    public int score;
    public int study_status;
    public int lock;
}
