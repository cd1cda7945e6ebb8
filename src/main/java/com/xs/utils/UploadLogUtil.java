/*
 * Uploads the app's crash log file to a remote collector and reports the outcome to an
 * UploadLogListener. The public uploadLog first checks the network, that the crash file exists and
 * is non-empty, and the isUploading flag. It then reads the file in 5 MiB chunks and zips each
 * chunk into a reused temp file. Each zip is Base64-encoded and POSTed through the private
 * uploadLog with a sequence number and a task id shared by every chunk. Chunks that fail on their
 * first send are kept in two parallel lists and sent once more after the main loop; the crash file
 * is emptied only when no chunk remains failed.
 */
package com.xs.utils;

import android.content.Context;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;

import com.xs.impl.UploadLogListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UploadLogUtil {
    private final String TAG = "UploadLogUtil";
    private static UploadLogUtil instance;
    /**
     * Result codes passed as the first argument of uploadLogCallback; success sends the task id as
     * the message, every other code sends a fixed text.
     */
    private final int UPLOAD_SUCCESS = 0;
    private final int IS_UPLOADING = 1;
    private final int NO_FILE = 2;
    private final int FILE_NO_DATA = 3;
    private final int UPLOAD_FAILED = 4;
    private final int NO_NETWORK = 5;
    /**
     * Set once the crash file is opened and cleared in the finally block, so a second call on the
     * singleton during an upload gets IS_UPLOADING.
     */
    private boolean isUploading = false;

    private UploadLogUtil() {
    }

    /** The log collector's host: the setting zhl.log.host (this machine in runs), else the collector's own. */
    private static String logHost() {
        return System.getProperty("zhl.log.host", "http://log.client.example:8080/");
    }

    /**
     * Empties the file in place with truncate(0) instead of deleting it, so the next upload
     * reports FILE_NO_DATA rather than NO_FILE until new data arrives; I/O errors are only
     * printed.
     */
    private void clearTxt(File file) {
        if (file != null && file.exists()) {
            RandomAccessFile raf;
            try {
                raf = new RandomAccessFile(file, "rw");
                try {
                    FileChannel fileChannel = raf.getChannel();
                    fileChannel.truncate(0);
                } finally {
                    raf.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads the whole file into one array sized by its length and encodes it without line breaks;
     * any exception yields "", which the caller treats as a failed read.
     */
    private String getBase64Str(File srcFile) {
        Log.e(TAG, "get base64 for zip");
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(srcFile);
            byte[] data = new byte[(int) srcFile.length()];
            fileInputStream.read(data);
            fileInputStream.close();

            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Locking on the class object means concurrent first calls still create a single instance.
     */
    public static UploadLogUtil getInstance() {
        synchronized (UploadLogUtil.class) {
            if (null == instance) {
                instance = new UploadLogUtil();
            }
            return instance;
        }
    }

    public void uploadLog(Context context, String apId, String uid, UploadLogListener listener) {
        // Every early return goes through the listener with its own code, and none of them sets
        // isUploading.
        if (!NetWorkUtil.getInstance().isConnected(context)) {
            listener.uploadLogCallback(NO_NETWORK, "Please check the network status");
            Log.e(TAG, "no network");
            return;
        }

        File crashFile = new File(context.getExternalFilesDir(null) + "/crash.txt");
        if (!crashFile.exists()) {
            listener.uploadLogCallback(NO_FILE, "The file is not exists");
            Log.e(TAG, "The file is not exists");
            return;
        }

        if (crashFile.length() <= 0) {
            listener.uploadLogCallback(FILE_NO_DATA, "The file'length is zero");
            Log.e(TAG, "The file'length is zero");
            return;
        }

        if (isUploading) {
            listener.uploadLogCallback(IS_UPLOADING, "The file is being uploaded");
            Log.e(TAG, "The file is being uploaded");
            return;
        }

        int readSize;
        // 5 * 1024 * 1024 = 5,242,880 bytes per read. For example, a 12 MiB file read in full
        // buffers gives chunks 1, 2 and 3 of 5, 5 and 2 MiB.
        byte[] buffer = new byte[5 * 1024 * 1024];
        int index = 1;
        FileInputStream fileInputStream = null;
        List<String> failList = new ArrayList<>();
        List<Integer> failSeq = new ArrayList<>();
        // Unix time in seconds, taken once so that every chunk's request and the MD5-based task_id
        // carry the same t.
        String t = String.valueOf((new Date()).getTime() / 1000);
        String task_id = MD5Utils.getStrMD5(t + apId + uid);
        // One temp zip is overwritten for each chunk and removed in the finally block whatever the
        // outcome.
        File zipFile = new File(context.getExternalFilesDir(null) + "/SDK_temp_file.zip");
        try {
            fileInputStream = new FileInputStream(crashFile);
            isUploading = true;

            while ((readSize = fileInputStream.read(buffer)) != -1) {
                // Each chunk becomes its own single-entry zip named after the crash file, so each
                // request carries an independent archive.
                FileOutputStream out = new FileOutputStream(zipFile, false);
                ZipOutputStream zos = new ZipOutputStream(out);
                try {
                    ZipEntry entry = new ZipEntry(crashFile.getName());
                    zos.putNextEntry(entry);
                    Log.e(TAG, "index: " + index);

                    Log.e(TAG, "compress file start");
                    zos.write(buffer, 0, readSize);
                    Log.e(TAG, "compress file end");


                    zos.flush();
                    zos.close();
                    out.flush();
                    out.close();
                } finally {
                    try {
                        zos.close();
                    } finally {
                        out.close();
                    }
                }
                String base64Str = getBase64Str(zipFile);
                if (base64Str.isEmpty()) {
                    // The IOException ends the whole upload through the catch below with
                    // UPLOAD_FAILED, leaving the crash file untouched.
                    throw new IOException("Read zip file fail");
                }
                // isFirst is true here, so a failed chunk is appended to failList and failSeq at
                // matching positions.
                uploadLog(base64Str, apId, uid, t, index, task_id, true, failList, failSeq);
                index++;
            }

            int failListSize = failList.size();
            int failSeqSize = failSeq.size();
            if (failListSize == 0 && failSeqSize == 0) {
                clearTxt(crashFile);
                listener.uploadLogCallback(UPLOAD_SUCCESS, task_id);
            } else {
                // The loop runs over copies because each successful resend removes its entry from
                // the original lists, which would shift positions during iteration.
                if (failListSize == failSeqSize) {
                    List<String> failListCache = new ArrayList<>();
                    List<Integer> failSeqCache = new ArrayList<>();
                    failListCache.addAll(failList);
                    failSeqCache.addAll(failSeq);

                    for (int i = 0; i < failListCache.size(); i++) {
                        uploadLog(failListCache.get(i), apId, uid, t, failSeqCache.get(i), task_id, false, failList, failSeq);
                    }

                    // Success is reported only if the resends emptied the lists; any chunk still
                    // failed keeps the crash file for a later call.
                    if (failList.size() != 0 && failSeq.size() != 0) {
                        listener.uploadLogCallback(UPLOAD_FAILED, "Log upload fail");
                    } else {
                        clearTxt(crashFile);
                        listener.uploadLogCallback(UPLOAD_SUCCESS, task_id);
                    }
                } else {
                    listener.uploadLogCallback(UPLOAD_FAILED, "Log upload fail");
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.uploadLogCallback(UPLOAD_FAILED, "Log upload fail");
        } catch (IOException e) {
            e.printStackTrace();
            listener.uploadLogCallback(UPLOAD_FAILED, "Log upload fail");
        } finally {
            // Runs on every path after the opening checks, so the flag is always reset and the
            // temp zip never outlives the call.
            zipFile.delete();
            isUploading = false;
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one Base64 chunk and updates the shared failure lists. On the first pass it records
     * failures; on a resend it removes successes.
     */
    private void uploadLog(String base64Str, String apId, String uid, String t, int index, String task_id, boolean isFirst, List<String> failList, List<Integer> failSeq) {
        Log.e(TAG, "upload log start");
        HttpURLConnection urlConnection = null;
        try {
            // The %1s–%4s slots take apId, uid, t and task_id in order, while the sequence number
            // is concatenated directly.
            String request = String.format(logHost() + "bus?eid=49&est=49&applicationId=%1s&uid=%2s&t=%3s&device_type=android&seq=" + index + "&task_id=%4s", apId, uid, t, task_id);
            URL url = new URL(request);
            urlConnection = (HttpURLConnection) url.openConnection();
            // 连接超时
            urlConnection.setConnectTimeout(2 * 1000);
            // 超时时间
            urlConnection.setReadTimeout(5 * 1000);
            // 运行输出
            urlConnection.setDoOutput(true);
            // 请求方式
            urlConnection.setRequestMethod("POST");
            // 设置请求头
            urlConnection.setRequestProperty("ser-Agent", "Fiddler");

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // 写内容
            PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
            pw.print(base64Str);
            pw.flush();
            pw.close();

            int code = urlConnection.getResponseCode();
            // A 200 counts as success only if the connection's final URL equals the requested one,
            // so a redirected request is treated as failed.
            if (code == 200 && url.toString().equals(urlConnection.getURL().toString())) {
                Log.e(TAG, "upload success");
                if (!isFirst) {
                    failList.remove(base64Str);
                    // The cast to Integer makes this remove by value; the int overload would
                    // remove by position.
                    failSeq.remove((Integer) index);
                }
            } else {
                // A failed resend leaves its entry in both lists, which makes the caller report
                // UPLOAD_FAILED.
                if (isFirst) {
                    Log.e(TAG, "upload failed");
                    failList.add(base64Str);
                    failSeq.add(index);
                } else {
                    Log.e(TAG, "upload retransmission failure");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "happen  exception ");
            e.printStackTrace();
            if (!isFirst) {
                Log.e(TAG, "upload retransmission failure by exception");
            } else {
                Log.e(TAG, "upload failed by exception");
                failList.add(base64Str);
                failSeq.add(index);
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
