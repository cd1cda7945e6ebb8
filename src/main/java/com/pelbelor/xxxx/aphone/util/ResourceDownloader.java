/*
 * Fetches a list of resource files one after another on a new worker thread and reports to the
 * listener through a main-thread Handler. Files already at their local path are skipped unless
 * overwrite is set. startDownload resets the cancel flag and the progress before the worker
 * begins. cancelDownload only sets a volatile flag, which is checked between files and between
 * buffer reads. Each file streams to a ".part" file beside its target and is renamed into place
 * only once fully read.
 */
package com.pelbelor.xxxx.aphone.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelbelor.xxxx.aphone.download.DownloadManager;
import com.pelbelor.xxxx.aphone.entity.ResourceFileEn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Downloads a list of files, one after the other on a worker thread, each to
 * DownloadManager.getLocalPath(type, id, url). The listener hears, on the main thread, the start,
 * the progress over all files (0-100), and then success, failure (a file that could not be
 * fetched) or cancel. A file is written beside its place first and moved there when complete.
 */
public class ResourceDownloader {
    public interface DownloadListener {
        void onDownLoadStart();

        void onDownLoadProgressChanged(int progress);

        void onDownLoadSuccess();

        void onDownLoadFail();

        void onDownLoadCancel();
    }

    private final int id;
    private final List<ResourceFileEn> files;
    private final DownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because cancelDownload runs on a different thread from the worker that reads the
     * flag.
     */
    private volatile boolean cancelled;
    /**
     * Holds the last progress value sent, so equal values post nothing; it starts at -1 so that 0
     * still goes through.
     */
    private int lastProgress;

    public ResourceDownloader(int id, Context context, List<ResourceFileEn> files, DownloadListener listener) {
        this.id = id;
        this.files = files;
        this.listener = listener;
    }

    /** Downloads the files that are not on disk yet. */
    public void start() {
        startDownload(false);
    }

    /** Downloads the files; with overwrite, also those already on disk (they are replaced). */
    public void startDownload(final boolean overwrite) {
        // Reset here so that a downloader that was cancelled can be started again.
        cancelled = false;
        lastProgress = -1;
        // Called directly on the calling thread before the worker starts, not posted to the main
        // thread.
        listener.onDownLoadStart();
        new Thread(() -> run(overwrite), "ResourceDownloader-" + id).start();
    }

    public void cancelDownload() {
        cancelled = true;
    }

    private void run(boolean overwrite) {
        DownloadManager.setRunning(this, true);
        boolean ok = true;
        try {
            for (int i = 0; i < files.size() && !cancelled; i++) {
                ResourceFileEn file = files.get(i);
                File target = new File(DownloadManager.getLocalPath(file.type, file.id, file.url));
                if (overwrite || !target.exists()) {
                    fetch(file.url, target, i);
                }
            }
        } catch (IOException e) {
            // The first file that fails ends the whole run, and the remaining files are not tried.
            ok = false;
        } finally {
            // In finally, so DownloadManager hears the end even if a runtime exception leaves the
            // loop.
            DownloadManager.setRunning(this, false);
        }
        // Cancel takes priority over success and failure, even when every file had already been
        // fetched.
        if (cancelled) {
            mainHandler.post(listener::onDownLoadCancel);
        } else if (ok) {
            // 100 is sent even when every file was skipped or no file's size was known.
            progress(100);
            mainHandler.post(listener::onDownLoadSuccess);
        } else {
            mainHandler.post(listener::onDownLoadFail);
        }
    }

    private void fetch(String url, File target, int index) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode() + " for " + url);
        }
        long total = connection.getContentLengthLong();
        File part = new File(target.getPath() + ".part");
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while (!cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // An unknown length (-1) sends no progress while this file is read.
                if (total > 0) {
                    // File i counts as i whole files plus its own share of the total. With 4 files
                    // and file 1 half read: (100 + 50) / 4 = 37.
                    progress((int) ((index * 100 + done * 100 / total) / files.size()));
                }
            }
        }
        // On cancel, the partial file is deleted and the old target is kept, with no exception
        // thrown. Otherwise, a target that cannot be replaced fails the run.
        if (cancelled || (target.exists() && !target.delete()) || !part.renameTo(target)) {
            part.delete();
            if (!cancelled) {
                throw new IOException("cannot write " + target);
            }
        }
    }

    private void progress(final int progress) {
        if (progress != lastProgress) {
            lastProgress = progress;
            mainHandler.post(() -> listener.onDownLoadProgressChanged(progress));
        }
    }
}
