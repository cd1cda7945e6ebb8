package com.pelbelor.courseware.chemistry.views;

import android.content.Context;

/** A lime-water bottle: its body and its stopper; state "1" closed, "2" open. */
public class LimeWaterBottleView extends BaseChemistryGroup {
    public LimeWaterBottleView(Context context) {
        super(context);
    }
}
