package com.pelbelor.xxxx.aphone.common.activity;

import android.os.Handler;

import zhl.common.base.BaseActivity;

/**
 * Base of the app's plain screens (requests, loading dialog, toasts and mainHandler come from
 * BaseActivity); handler is the main-thread handler under the name these screens read.
 */
public class BaseStatisticsActivity extends BaseActivity {
    protected Handler handler = mainHandler;

    /** Whether one of these screens is in the foreground (between its onResume and onPause). */
    public static boolean isAlive;

    @Override
    protected void onResume() {
        super.onResume();
        isAlive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAlive = false;
    }
}
