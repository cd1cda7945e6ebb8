/*
 * Scales ViewPager pages so the page at the center is full size, while pages shrink toward 96.5%
 * width and 75% height as they move one page away.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;

public class ViewPagerAdTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE_X = 0.965f;
    public static final float MIN_SCALE_Y = 0.75f;

    @Override
    public void transformPage(View pageView, float position) {
        if (position < -1) {
            ViewHelper.setScaleX(pageView, MIN_SCALE_X);
            ViewHelper.setScaleY(pageView, MIN_SCALE_Y);
        } else if (position <= 0) {
            ViewHelper.setScaleX(pageView, MIN_SCALE_X + (position + 1) * (1 - MIN_SCALE_X));
            ViewHelper.setScaleY(pageView, MIN_SCALE_Y + (position + 1) * (1 - MIN_SCALE_Y));
        } else if (position <= 1) {
            ViewHelper.setScaleX(pageView, MIN_SCALE_X + (1 - position) * (1 - MIN_SCALE_X));
            ViewHelper.setScaleY(pageView, MIN_SCALE_Y + (1 - position) * (1 - MIN_SCALE_Y));
        } else {
            ViewHelper.setScaleX(pageView, MIN_SCALE_X);
            ViewHelper.setScaleY(pageView, MIN_SCALE_Y);
        }
    }
}
