/*
 * Filter paper view that passes touch-down and move handling straight to BaseChemistryView and
 * switches its displayed shape by state code. Code "0" restores defaultState, "1" and "2" select
 * the first and second entries of holdShape.shapeStateList, and other codes change nothing beyond
 * what the base class does.
 */
package com.pelbelor.courseware.chemistry.views;

import android.content.Context;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

/**
 * 过滤器。过滤纸
 */
public class FilterPaperBodyView extends BaseChemistryView {
    public FilterPaperBodyView(Context context) {
        super(context);
    }

    @Override
    public void doActionDown() {
        super.doActionDown();
    }

    @Override
    public void doActonMove(Region targetRegion, float eventOffsetX, float eventOffsetY) {
        super.doActonMove(targetRegion, eventOffsetX, eventOffsetY);
    }

    @Override
    public void switchState(String switchState) {
        super.switchState(switchState);
        // No catch surrounds this switch, so an exception from the lookup, such as a list with
        // fewer than two states, propagates to the caller.
        switch (switchState) {
            case "0":
                holdSlideView.fillTargetViewState(this, defaultState);
                break;
            case "1":
                holdSlideView.fillTargetViewState(this, holdShape.shapeStateList.get(0));

                break;
            case "2":
                holdSlideView.fillTargetViewState(this, holdShape.shapeStateList.get(1));
                break;
        }
    }


    public FilterPaperBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterPaperBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilterPaperBodyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
