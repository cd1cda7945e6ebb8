/*
 * Stand-in for the maker's framework class zhl.common.utils.ClickUtil (not served by any registry):
 * small helpers the app calls (name check, storage base directory, dp to px, screen width, empty
 * text, double-tap guard, the url-mark flag).
 */
package zhl.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.SparseArray;

public final class ClickUtil {
    private static final SparseArray<Long> LAST_CLICKS = new SparseArray<>();

    private ClickUtil() {
    }

    /** Chinese characters only (the middle dot of minority names allowed), at least one. */
    public static boolean isChineseName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5·]+");
    }

    /** The base directory of the app's files on shared storage (three names, one directory). */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getStoragePath() {
        return getSdCardPath();
    }

    public static String getBaseDir() {
        return getSdCardPath();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** True when the same id was tapped less than intervalMs ago (the tap is then to be ignored). */
    public static synchronized boolean isFastClick(int id, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.get(id);
        LAST_CLICKS.put(id, now);
        return last != null && now - last < intervalMs;
    }

    /** Whether page urls get the channel mark; the channel setting of the maker's build is not here, so none. */
    public static boolean shouldMarkUrl() {
        return false;
    }
}
