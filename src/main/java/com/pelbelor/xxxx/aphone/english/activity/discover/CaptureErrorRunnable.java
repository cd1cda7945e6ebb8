package com.pelbelor.xxxx.aphone.english.activity.discover;

/**
 * A capture that failed: the loading dialog goes and the user is told.
 */
class CaptureErrorRunnable implements Runnable {
    final ScreenshotCaptureRunnable parent;
    final Exception exception;

    CaptureErrorRunnable(ScreenshotCaptureRunnable parent, Exception exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        CommonWebViewActivity activity = parent.parent.screenshotCallback.activity;
        activity.hideLoadingDialog();
        activity.toast("截屏失败");
    }
}
