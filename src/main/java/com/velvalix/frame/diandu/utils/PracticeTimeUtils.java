package com.velvalix.frame.diandu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Adds up the time spent on word practice and on character practice, in milliseconds, in the
 * preferences file "ddsdk_practice_time" (keys "word_time" and "character_time").
 */
public final class PracticeTimeUtils {
    private static final String FILE = "ddsdk_practice_time";

    private PracticeTimeUtils() {
    }

    public static void saveWordTime(Context context, long ms) {
        add(context, "word_time", ms);
    }

    public static void saveCharacterTime(Context context, long ms) {
        add(context, "character_time", ms);
    }

    private static void add(Context context, String key, long ms) {
        if (ms <= 0) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, prefs.getLong(key, 0) + ms).apply();
    }
}
