/*
 * Carries one screenshot request's options and forwards the captured bitmap to the UI thread.
 * ScreenshotCaptureRunnable and ScreenshotResultRunnable later read isFinal, mode and dither
 * through this object.
 */
package com.pelbelor.xxxx.aphone.english.activity.discover;

import androidx.annotation.Nullable;

import com.pelbelor.xxxx.aphone.entity.ScreenBitmap;

import callback.ScreenBitmapCallback;

class ScreenshotCallback implements ScreenBitmapCallback {
    final CommonWebViewActivity activity;
    final boolean isFinal;
    final String mode;
    final boolean dither;

    ScreenshotCallback(CommonWebViewActivity activity, boolean isFinal, String mode, boolean dither) {
        this.activity = activity;
        this.isFinal = isFinal;
        this.mode = mode;
        this.dither = dither;
    }

    @Override
    public void onBitmap(@Nullable ScreenBitmap screenBitmap) {
        // The bitmap may be null; it is passed on unchecked inside a ScreenBitmapRunnable run on
        // the UI thread.
        this.activity.runOnUiThread(new ScreenBitmapRunnable(this, screenBitmap));
    }
}
