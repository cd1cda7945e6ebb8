package com.pelbelor.xxxx.aphone.util;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Lets a keyed task run at most once per interval: record(key) marks a run, and isAllowed(key) is
 * true until the first run and again once the interval has passed since the last one.
 */
public class ThrottleUtil {
    static final long INTERVAL_MS = 10 * 60 * 1000;
    private static final SparseArray<Long> LAST_RUNS = new SparseArray<>();

    public static synchronized boolean isAllowed(int key) {
        Long last = LAST_RUNS.get(key);
        return last == null || SystemClock.elapsedRealtime() - last >= INTERVAL_MS;
    }

    public static synchronized void record(int key) {
        LAST_RUNS.put(key, SystemClock.elapsedRealtime());
    }
}
