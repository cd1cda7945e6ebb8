package com.velvalix.frame.download.callback;

import java.io.File;

/** What happens to a download, told on the main thread. Percents run from 0 to 100. */
public interface DownloadCallback {
    void onStart(long totalSize, long currentSize, float percent);

    void onProgress(long totalSize, long currentSize, float percent, String speed);

    void onError(String msg);

    void onFinish(File file);

    void onCancel();

    void onPause();

    void onWait();
}
