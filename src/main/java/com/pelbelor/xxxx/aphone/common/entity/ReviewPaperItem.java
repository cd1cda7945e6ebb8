package com.pelbelor.xxxx.aphone.common.entity;

/**
 * One review paper of a subject; isChecked is the local selection in edit mode.
 */
public class ReviewPaperItem {
    public int paper_id;
    public String name;
    public int right_count;
    public int error_count;
    public int no_answer_count;
    /** Positive once the paper has been reviewed. */
    public long practice_id;
    public transient boolean isChecked;
}
