/*
 * Each start call hands one download to a pool of three worker threads owned by the single
 * instance. The worker opens the connection, checks the status, streams the body to disk and posts
 * each later callback through a main-looper handler. Progress state such as bytes read and the
 * last reported percent lives in local variables of download, so concurrent downloads share only
 * the pool and the handler.
 */
package com.velvalix.frame.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvalix.frame.download.callback.DownloadCallback;
import com.velvalix.frame.download.data.DownloadData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP GET, three at a time, each to the file its DownloadData names. A
 * started download waits (onWait) until a worker takes it, then reports onStart, onProgress at each
 * whole percent with the speed, and onFinish with the file, or onError with the reason (a status
 * other than 200, a failed connection or write; the partial file is deleted). Callbacks come on the
 * main thread.
 */
public class DownloadManger {
    private static DownloadManger instance;

    private final ExecutorService workers = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());

    private DownloadManger() {
    }

    /**
     * synchronized so that two first callers can't each create an instance with its own pool.
     */
    public static synchronized DownloadManger getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManger();
        }
        return instance;
    }

    public void start(final DownloadData data, final DownloadCallback callback) {
        // Unlike the other callbacks, onWait runs directly on the calling thread, before the task
        // is queued.
        callback.onWait();
        // While all three workers are busy, the task waits in the pool's queue.
        workers.execute(new Runnable() {
            @Override
            public void run() {
                download(data, callback);
            }
        });
    }

    private void download(DownloadData data, final DownloadCallback callback) {
        final File file = new File(data.getPath());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(data.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getResponseCode sends the GET. The 15-second timeouts apply to connecting and to
            // each read.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + data.getUrl());
            }
            // This is -1 when the server sends no length; the percent then stays 0 and no
            // onProgress is posted.
            final long total = connection.getContentLengthLong();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Posted only after the status check, so a reply other than 200 gets onError without
            // any onStart.
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(total, 0, 0);
                }
            });
            long begin = System.currentTimeMillis();
            long current = 0;
            int lastPercent = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    // For a total of 50000 bytes, a first read of 8192 gives 819200 / 50000 = 16,
                    // which is posted once. The percents skipped between reads are not reported
                    // separately.
                    int percent = total > 0 ? (int) (current * 100 / total) : 0;
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        postProgress(callback, total, current, percent, begin);
                    }
                }
            }
            // The try-with-resources has closed both streams by this point, so the file is
            // complete when onFinish arrives.
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish(file);
                }
            });
        } catch (final IOException e) {
            file.delete();
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e.getMessage());
                }
            });
        } finally {
            // Runs on every path, whether the download succeeded or failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(final DownloadCallback callback, final long total, final long current,
                              final int percent, long begin) {
        // At least 1 ms avoids dividing by zero. Speed is averaged from the start: 512000 bytes in
        // 2000 ms gives 250.0KB/s.
        long ms = Math.max(1, System.currentTimeMillis() - begin);
        final String speed = String.format(Locale.US, "%.1fKB/s", current * 1000f / 1024f / ms);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(total, current, percent, speed);
            }
        });
    }
}
