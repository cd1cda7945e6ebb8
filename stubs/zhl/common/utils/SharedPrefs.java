/*
 * Stand-in for the maker's framework class zhl.common.utils.SharedPrefs (not served by any
 * registry): the app's key-value settings in one SharedPreferences file; saveObject stores an
 * object as JSON.
 */
package zhl.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each call reopens the private file zhl_shared_prefs, and every put commits asynchronously
 * through apply(). getString gives null for a missing key, and saveObject writes the object's Gson
 * JSON under that key.
 */
public final class SharedPrefs {
    private static final String FILE = "zhl_shared_prefs";

    private SharedPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveObject(Context context, String key, Object value) {
        putString(context, key, JsonHp.getGson().toJson(value));
    }
}
