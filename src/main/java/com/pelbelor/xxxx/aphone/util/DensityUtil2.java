package com.pelbelor.xxxx.aphone.util;

import android.content.Context;

/**
 * Density helpers: dp to pixels for the context's screen density (as DensityUtil rounds them).
 */
public class DensityUtil2 {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
