/*
 * Maps a string state code onto the tongs' displayed shape, after the base class has handled the
 * same code. Code "0" restores defaultState, and codes "1" to "3" pick entries from
 * holdShape.shapeStateList; any other code changes nothing here.
 */
package com.pelbelor.courseware.chemistry.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

/**
 * 坩埚钳
 */
public class CrucibleTongsBodyView extends BaseChemistryView {

    public CrucibleTongsBodyView(Context context) {
        super(context);
    }

    @Override
    public void switchState(String switchState) {
        super.switchState(switchState);
        try {
            // The codes map to list indexes out of order: "1" shows index 1, "2" shows index 0 and
            // "3" shows index 2.
            switch (switchState) {
                case "0":
                    holdSlideView.fillTargetViewState(this, defaultState);
                    break;
                case "1":
                    holdSlideView.fillTargetViewState(this, holdShape.shapeStateList.get(1));
                    break;
                case "2":
                    holdSlideView.fillTargetViewState(this, holdShape.shapeStateList.get(0));
                    break;
                case "3":
                    holdSlideView.fillTargetViewState(this, holdShape.shapeStateList.get(2));
                    break;

            }
        } catch (Exception e) {
            // A failure, such as a list holding fewer than three states, is printed and swallowed,
            // so the caller never sees it.
            e.printStackTrace();
        }

    }


    public CrucibleTongsBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrucibleTongsBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CrucibleTongsBodyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
