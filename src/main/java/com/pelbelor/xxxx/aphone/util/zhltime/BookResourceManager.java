/*
 * Unpacks a book's zip into its folder on the caller's thread, so startUnzip blocks until every
 * entry is written or one fails. Both paths are built from the book's id and zip name. isUnzipped
 * looks only at the marker file, so callers can test it before deciding to call startUnzip.
 */
package com.pelbelor.xxxx.aphone.util.zhltime;

import com.pelbelor.xxxx.aphone.download.DownloadManager;
import com.pelbelor.xxxx.aphone.english.entity.zhltime.ZHLTimeBookEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import zhl.common.utils.ClickUtil;

/**
 * The files of a downloaded picture book: its zip (downloaded as resource type 5 of the book) is
 * unzipped into {base}/zhlhbxx/book/zhl/{book id}/. A marker file written last tells a complete
 * unzip from a broken one. The listener hears the start, the progress (0-100 over the entries),
 * the end or the failure, on the thread that called startUnzip.
 */
public class BookResourceManager {
    public interface UnzipListener {
        void onStart();

        void onProgress(int progress);

        void onComplete();

        void onFail(String errorMsg);
    }

    private static final String DONE_MARK = ".unzipped";
    private final ZHLTimeBookEntity book;
    /**
     * May stay null; each callback is skipped when it is.
     */
    private UnzipListener listener;

    public BookResourceManager(ZHLTimeBookEntity book) {
        this.book = book;
    }

    public String getZipPath() {
        return DownloadManager.getLocalPath(5, book.id, book.zip_file);
    }

    public String getUnzipPath() {
        return ClickUtil.getBaseDir() + "/zhlhbxx/book/zhl/" + book.id + "/";
    }

    public void prepareDir() {
        new File(getUnzipPath()).mkdirs();
    }

    public boolean isUnzipped() {
        return new File(getUnzipPath(), DONE_MARK).isFile();
    }

    public void setUnzipListener(UnzipListener listener) {
        this.listener = listener;
    }

    public void startUnzip() {
        if (listener != null) {
            listener.onStart();
        }
        File dir = new File(getUnzipPath());
        // If the zip can't be opened, the catch sends onFail and no folder is made, because
        // prepareDir runs only after the zip has opened.
        try (ZipFile zip = new ZipFile(getZipPath())) {
            prepareDir();
            // The trailing separator matters for the prefix test: for book 12 the root is
            // ".../12/", so an entry that resolves to ".../123/a" is refused.
            String root = dir.getCanonicalPath() + File.separator;
            // At least 1, so the percentage never divides by zero. An empty zip reports no
            // progress but still gets the marker and onComplete.
            int total = Math.max(1, zip.size());
            int done = 0;
            for (java.util.Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                // Canonical paths resolve "..", so an entry such as "../x" lands outside the root
                // and the whole unzip ends in onFail.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the book: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    }
                }
                done++;
                if (listener != null) {
                    // Integer division: with 3 entries this reports 33, 66, then 100.
                    listener.onProgress(done * 100 / total);
                }
            }
            // If a failure happens midway, the files written so far stay on disk without the
            // marker, so isUnzipped remains false.
            new FileOutputStream(new File(dir, DONE_MARK)).close();
        } catch (IOException | RuntimeException e) {
            if (listener != null) {
                listener.onFail(String.valueOf(e.getMessage()));
            }
            return;
        }
        // Called outside the try, so an exception thrown from onComplete is never reported as
        // onFail.
        if (listener != null) {
            listener.onComplete();
        }
    }
}
