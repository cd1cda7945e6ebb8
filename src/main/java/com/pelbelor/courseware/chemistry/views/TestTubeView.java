package com.pelbelor.courseware.chemistry.views;

import android.content.Context;

/** A test tube; its first part is the tube picture whose top is its mouth. */
public class TestTubeView extends BaseChemistryGroup {
    public TestTubeView(Context context) {
        super(context);
    }
}
