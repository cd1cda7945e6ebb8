package com.pelbelor.xxxx.aphone.util;

import android.content.Context;

/**
 * dp to pixels for the context's screen density, rounded to the nearest pixel.
 */
public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
