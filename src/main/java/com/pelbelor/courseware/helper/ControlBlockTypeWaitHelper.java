/*
 * Holds the script's thread for the seconds in the block's first input, checking every 20 ms or
 * less so a cancel or isEvnChange() ends the wait early.
 */
package com.pelbelor.courseware.helper;

import android.text.TextUtils;

import com.pelbelor.courseware.entity.Presentation;

/** "Wait n seconds": holds the script's thread for the seconds of its first input, until cancelled. */
public class ControlBlockTypeWaitHelper extends BaseBlockHelper {

    @Override
    public void execute() {
        super.execute();
        double seconds = 0;
        for (Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean bean : componentsBeans) {
            if (!TextUtils.isEmpty(bean.Type) && bean.Type.contains("nput")) {
                seconds = Double.parseDouble(bean.Value);
                break;
            }
        }
        // An input of "1.5" gives an end 1500 ms from now; no input gives 0, so it returns at
        // once.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!isCancel && !slideView.isEvnChange() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(Math.min(20, Math.max(1, end - System.currentTimeMillis())));
            } catch (InterruptedException e) {
                // An interrupt ends the wait.
                return;
            }
        }
    }
}
