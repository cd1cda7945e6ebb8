package com.pelbelor.xxxx.aphone.english.activity.discover;

/**
 * A capture of the whole page asked by the page without question ids, run once the page has
 * settled. uploadSource is the capture's mode ("0" hands the picture back to the page, "1" opens
 * cropping); isDimension keeps the capture to the visible part of the page.
 */
class DelayedCaptureRunnable implements Runnable {
    final WebViewCallbacks webViewCallbacks;
    final String filePath;
    final int uploadSource;
    final boolean isDimension;
    final boolean dither;

    DelayedCaptureRunnable(WebViewCallbacks webViewCallbacks, String filePath, int uploadSource, boolean isDimension, boolean dither) {
        this.webViewCallbacks = webViewCallbacks;
        this.filePath = filePath;
        this.uploadSource = uploadSource;
        this.isDimension = isDimension;
        this.dither = dither;
    }

    @Override
    public void run() {
        CommonWebViewActivity activity = webViewCallbacks.activity;
        activity.captureFilePath = filePath;
        activity.localCacheFilePaths.clear();
        activity.captureWebView(isDimension, new ScreenshotCallback(activity, true, String.valueOf(uploadSource), dither));
    }
}
