package com.xs.impl;

/**
 * Result of a log upload: code 0 success (msg is the task id), 1 already uploading, 2 no log
 * file, 3 empty log file, 4 upload failed, 5 no network.
 */
public interface UploadLogListener {
    void uploadLogCallback(int code, String msg);
}
