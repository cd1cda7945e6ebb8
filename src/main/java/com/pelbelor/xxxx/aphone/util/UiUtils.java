package com.pelbelor.xxxx.aphone.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;

/** Sizes in dp and pixels, the screen width, and a guard against a second tap too soon. */
public class UiUtils {
    private static final SparseArray<Long> lastClicks = new SparseArray<>();

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True when the view with this id was tapped less than interval ms ago (this tap is then ignored). */
    public static boolean isFastDoubleClick(int viewId, long interval) {
        long now = SystemClock.uptimeMillis();
        Long last = lastClicks.get(viewId);
        if (last != null && now >= last && now - last < interval) {
            return true;
        }
        lastClicks.put(viewId, now);
        return false;
    }
}
