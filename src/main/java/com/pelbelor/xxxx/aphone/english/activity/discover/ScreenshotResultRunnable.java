/*
 * Saves the processed bitmap through the activity and acts on the save mode. Mode "0" collects
 * paths in the activity's localCacheFilePaths and hands over the whole list once the final capture
 * arrives. Mode "1" opens the single image in CropActivity. Any other mode only saves the file.
 */
package com.pelbelor.xxxx.aphone.english.activity.discover;

import android.graphics.Bitmap;

import com.pelbelor.xxxx.aphone.common.activity.CropActivity;
import com.pelbelor.xxxx.aphone.util.HandleRecordStore;

class ScreenshotResultRunnable implements Runnable {
    final ScreenshotCaptureRunnable parent;
    final Bitmap bitmap;

    ScreenshotResultRunnable(ScreenshotCaptureRunnable parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ScreenshotCallback callback = this.parent.parent.screenshotCallback;
        String cacheFilePath;
        cacheFilePath = callback.activity.saveBitmap(this.bitmap, callback.mode);
        switch (callback.mode) {
            case "0":
                // Example: three captures where only the third is final give one onCapturesReady
                // call with three paths, and the loading dialog stays up until then.
                callback.activity.localCacheFilePaths.add(cacheFilePath);
                if (callback.isFinal) {
                    callback.activity.hideLoadingDialog();
                    callback.activity.onCapturesReady(callback.activity.localCacheFilePaths);
                }
                break;
            case "1":
                callback.activity.hideLoadingDialog();
                CropActivity.start(callback.activity.mContext, cacheFilePath);
                HandleRecordStore.getInstance().save("yy-----capture finish");
                break;
        }

    }
}
