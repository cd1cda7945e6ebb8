/*
 * Callback run once, when a slide's waiting condition first comes true.
 */
package com.pelbelor.courseware;

public interface IConditionTriggerListener {
    void onConditionTrigger();
}
