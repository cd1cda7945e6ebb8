package com.pelbelor.xxxx.aphone.common.activity;

import android.os.Handler;
import android.os.Looper;

import zhl.common.base.BaseActivity;

/**
 * Base of the app's plain screens. mainHandler posts to the main thread; what is still queued on
 * it when the screen is destroyed is dropped.
 */
public class BaseStatisticsActivity extends BaseActivity {
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
