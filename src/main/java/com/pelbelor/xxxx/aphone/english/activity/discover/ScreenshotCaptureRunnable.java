/*
 * Turns a captured bitmap into its final form and posts the outcome to the WebView. It reaches the
 * options and bitmap through its ScreenBitmapRunnable parent and dithers when asked. It then
 * passes the bitmap through the activity's processBitmap and posts a ScreenshotResultRunnable, or
 * a CaptureErrorRunnable if any step throws.
 */
package com.pelbelor.xxxx.aphone.english.activity.discover;

import android.graphics.Bitmap;

import com.pelbelor.xxxx.aphone.util.HandleRecordStore;
import com.pelbelor.xxxx.aphone.util.screenshot.ScreenshotUtil;

class ScreenshotCaptureRunnable implements Runnable {
    final ScreenBitmapRunnable parent;

    ScreenshotCaptureRunnable(ScreenBitmapRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            HandleRecordStore.getInstance().save("yy-----capture floydSteinbergDitheringIOS");
            Bitmap bitmap = this.parent.screenshotCallback.dither ? ScreenshotUtil.dither(this.parent.screenBitmap.getBitmap()) : this.parent.screenBitmap.getBitmap();
            // A null from dithering falls back to the original bitmap.
            if (bitmap == null) {
                bitmap = this.parent.screenBitmap.getBitmap();
            }

            bitmap = this.parent.screenshotCallback.activity.processBitmap(bitmap);
            this.parent.screenshotCallback.activity.mWebView.post(new ScreenshotResultRunnable(this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            this.parent.screenshotCallback.activity.mWebView.post(new CaptureErrorRunnable(this, e));
        }

    }
}
