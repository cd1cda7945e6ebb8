package com.pelbelor.courseware.powerview;

import android.content.Context;

/** A solid on a hook (aluminium block): a hook weight with a volume, for the buoyancy scene. */
public class PhHookSolid extends PhHookWeight {
    /** Volume of the solid in ml ("volume" parameter). */
    public float weightVolume;
    /** Volume in ml per px of the solid's height. */
    public float volumePerPx;

    public PhHookSolid(Context context) {
        super(context);
    }

    @Override
    public void handleOtherFunction() {
        super.handleOtherFunction();
        weightVolume = getFloatParam("volume");
        if (imgWeight != null && imgWeight.getLayoutParams().height > 0) {
            volumePerPx = weightVolume / imgWeight.getLayoutParams().height;
        }
    }
}
