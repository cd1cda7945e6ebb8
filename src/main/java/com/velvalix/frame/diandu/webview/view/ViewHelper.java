package com.velvalix.frame.diandu.webview.view;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Keeps the size of the screen the SDK's pages are shown on, taken from the activity that opens one. */
public final class ViewHelper {
    public static int screenWidth;
    public static int screenHeight;

    private ViewHelper() {
    }

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
