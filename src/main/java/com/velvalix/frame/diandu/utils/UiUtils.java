/*
 * Converts dp sizes to pixels using the screen density, and reads colour resources through
 * ContextCompat.
 */
package com.velvalix.frame.diandu.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Sizes and colours for the SDK's screens. */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * Adding 0.5 before the cast rounds positive sizes to the nearest pixel: 10 dp at density 2.75
     * gives 27.5 + 0.5, which becomes 28 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
