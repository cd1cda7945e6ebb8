package com.pelbelor.xxxx.aphone.util;

import android.graphics.Color;

/**
 * Colour arithmetic for fading views.
 */
public class ColorUtils {

    /** The colour with its alpha set to fraction (0 transparent .. 1 opaque), clamped to that range. */
    public static int changeAlpha(int color, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        return Color.argb(Math.round(255 * f), Color.red(color), Color.green(color), Color.blue(color));
    }
}
