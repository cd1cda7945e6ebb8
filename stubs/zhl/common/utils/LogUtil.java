/*
 * Stand-in for the maker's framework class zhl.common.utils.LogUtil (not served by any registry):
 * debug logging to android.util.Log.
 */
package zhl.common.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "zhl";

    private LogUtil() {
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
