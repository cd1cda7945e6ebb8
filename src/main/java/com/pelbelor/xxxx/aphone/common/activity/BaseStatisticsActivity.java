package com.pelbelor.xxxx.aphone.common.activity;

import zhl.common.base.BaseActivity;

/**
 * Base of the app's plain screens (requests, loading dialog, toasts and mainHandler come from
 * BaseActivity).
 */
public class BaseStatisticsActivity extends BaseActivity {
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
