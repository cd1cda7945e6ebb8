package com.pelbelor.courseware.powerview;

import android.content.Context;

import com.pelbelor.courseware.PPTImageView;
import com.pelbelor.courseware.entity.Presentation;

/**
 * A weight that hangs on a hook (hook weight, pencil case): its picture, the hook above it, and
 * its mass in grams from the "weight" parameter.
 */
public class PhHookWeight extends PhViewGroup {
    public PPTImageView imgWeight;
    public PPTImageView hookAbove;

    public PhHookWeight(Context context) {
        super(context);
    }

    @Override
    public void handleOtherFunction() {
        for (Presentation.Slide.Shape shape : getAllShapes()) {
            if (PhConstants.FUNC_HOOK_ABOVE.equals(shape.func)) {
                hookAbove = addPPTImageView(shape);
            } else if (imgWeight == null && (PhConstants.FUNC_HOOK_WEIGHT_IMG.equals(shape.func) || shape.func == null || shape.func.isEmpty())) {
                imgWeight = addPPTImageView(shape);
            } else {
                addNoFuncShape(shape);
            }
        }
    }

    /** Mass in grams. */
    public float getHookWeight() {
        return getFloatParam("weight");
    }
}
