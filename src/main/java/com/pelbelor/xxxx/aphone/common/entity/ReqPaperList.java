package com.pelbelor.xxxx.aphone.common.entity;

/**
 * One page of a subject's review papers; order 0 is oldest first, 1 newest first.
 */
public class ReqPaperList {
    public int subject_id;
    public int order;
    public int page_no;
    public int page_size;
}
