/*
 * Stores and reads booleans in the private preferences file "ddsdk_sp", which is fetched from the
 * given context on every call.
 */
package com.velvalix.frame.diandu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences file. */
public final class SpUtils {
    private static final String FILE = "ddsdk_sp";

    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * apply updates memory at once, so a following getBoolean already sees the value; the file is
     * written in the background.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
