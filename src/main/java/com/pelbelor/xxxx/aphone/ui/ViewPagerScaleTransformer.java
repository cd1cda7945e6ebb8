/*
 * Gives ViewPager pages a uniform zoom: full size at the center position and 90% once a page is a
 * full page or more away on either side.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;

public class ViewPagerScaleTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View pageView, float position) {
        if (position < -1) {
            ViewHelper.setScaleX(pageView, MIN_SCALE);
            ViewHelper.setScaleY(pageView, MIN_SCALE);
        } else if (position <= 0) {
            float scaleFactor = MIN_SCALE + (position + 1) * (1 - MIN_SCALE);
            ViewHelper.setScaleX(pageView, scaleFactor);
            ViewHelper.setScaleY(pageView, scaleFactor);
        } else if (position <= 1) {
            float scaleFactor = MIN_SCALE + (1 - position) * (1 - MIN_SCALE);
            ViewHelper.setScaleX(pageView, scaleFactor);
            ViewHelper.setScaleY(pageView, scaleFactor);
        } else {
            ViewHelper.setScaleX(pageView, MIN_SCALE);
            ViewHelper.setScaleY(pageView, MIN_SCALE);
        }
    }
}
