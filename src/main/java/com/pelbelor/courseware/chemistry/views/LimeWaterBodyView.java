package com.pelbelor.courseware.chemistry.views;

import android.content.Context;

import com.pelbelor.courseware.PPTImageView;

/** The body of the lime-water bottle, where the stopper is put on. */
public class LimeWaterBodyView extends PPTImageView {
    public LimeWaterBodyView(Context context) {
        super(context);
    }
}
