package com.pelbelor.xxxx.aphone.util;

import android.util.Log;

/**
 * Development log lines of the app, under one tag.
 */
public class DebugLog {
    private static final String TAG = "aphone";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
