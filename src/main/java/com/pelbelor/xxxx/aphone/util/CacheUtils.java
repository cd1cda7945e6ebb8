/*
 * Each call fetches the preferences file afresh through AppContextHolder, so that holder must have
 * a context before the first use. Writes go through apply, which saves to disk later but is
 * visible to reads at once. The generic get and put pick the stored type from the runtime class of
 * the value: Integer, Boolean or Long, otherwise a string.
 */
package com.pelbelor.xxxx.aphone.util;

import android.content.Context;
import android.content.SharedPreferences;

import zhl.common.base.AppContextHolder;

/**
 * Small values kept across starts (flags, last chosen ids), in one preferences file.
 */
public class CacheUtils {
    private static final String FILE = "cache_utils";

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static Integer getInteger(String key, int def) {
        return prefs().getInt(key, def);
    }

    /** The value under the key, of the default's type, else the default. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        SharedPreferences prefs = prefs();
        // An absent key returns the default unchanged, so a null default gives null.
        if (!prefs.contains(key)) {
            return def;
        }
        // The default's class picks the getter, so it must match what put stored; for example,
        // reading an int key with a String default makes the preferences library throw
        // ClassCastException.
        if (def instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) def));
        } else if (def instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) def));
        } else if (def instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) def));
        }
        // Any other default, such as a String, a Float or null, reads a string, e.g. a Float
        // default of 1.5 becomes the string default "1.5".
        return (T) prefs.getString(key, def == null ? null : String.valueOf(def));
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their String.valueOf text, e.g. 2.5f as "2.5"; putting a
            // null string removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
