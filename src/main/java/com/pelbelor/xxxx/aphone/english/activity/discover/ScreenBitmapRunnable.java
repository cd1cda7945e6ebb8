package com.pelbelor.xxxx.aphone.english.activity.discover;

import com.pelbelor.xxxx.aphone.entity.ScreenBitmap;

/**
 * Runs on the UI thread with a captured screen and hands the bitmap work to a worker thread.
 */
class ScreenBitmapRunnable implements Runnable {
    final ScreenshotCallback screenshotCallback;
    final ScreenBitmap screenBitmap;

    ScreenBitmapRunnable(ScreenshotCallback screenshotCallback, ScreenBitmap screenBitmap) {
        this.screenshotCallback = screenshotCallback;
        this.screenBitmap = screenBitmap;
    }

    @Override
    public void run() {
        new Thread(new ScreenshotCaptureRunnable(this)).start();
    }
}
