package com.pelbelor.xxxx.aphone.statistics;

/**
 * One user action on a page: its type and id and when it happened (epoch seconds).
 */
public class StatisticsEventEn {
    public int session_id;
    public int page_id;
    public int e_t;
    public int e_id;
    public int a_t;
}
