package com.pelbelor.courseware.entity;

import com.pelbelor.courseware.IConditionTriggerListener;

/** A condition that a block waits for; the slide sets isChecked and calls the listener. */
public class ConditionBlock {
    public IConditionTriggerListener conditionTriggerListener;
    public boolean isChecked;
}
