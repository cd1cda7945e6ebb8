package com.pelbelor.xxxx.aphone.qiaokao.req;

/** Which page's sections to load: the page, and the grade and subject they are for. */
public class SMReq {
    public int page_id;
    public int grade_id;
    public int subject_id;
}
