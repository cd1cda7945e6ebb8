package com.pelbelor.xxxx.aphone.ui.normal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setPagingEnabled) and whose programmatic page
 * changes can skip the scroll animation (setPagingScroll false). It also swallows the
 * IllegalArgumentException some zoomable children raise on multi-touch.
 */
public class HackyViewPager extends ViewPager {
    private boolean pagingEnabled = true;
    private boolean pagingScroll = true;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setPagingScroll(boolean scroll) {
        pagingScroll = scroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, pagingScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
