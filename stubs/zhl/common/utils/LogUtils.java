/*
 * Stand-in for the maker's framework class zhl.common.utils.LogUtils (not served by any registry):
 * info logging to android.util.Log.
 */
package zhl.common.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        i("zhl", msg);
    }
}
