package com.pelbelor.courseware.entity;

import com.pelbelor.courseware.IConditionTriggerListener;

/** A condition that a block waits for; the slide sets isChecked and calls the listener. */
public class ConditionBlock {
    /** Condition types: the watched video ends; the watched video plays through {@link #time}. */
    public static final String VIDEO_END = "VideoConditionPlayEnd";
    public static final String VIDEO_TIME = "VideoConditionPlayToTime";

    public IConditionTriggerListener conditionTriggerListener;
    public volatile boolean isChecked;
    public String type;
    /** For VIDEO_TIME, in ms. */
    public long time;
}
