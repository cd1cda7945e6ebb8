package com.pelbelor.xxxx.aphone.download;

import java.io.File;

import zhl.common.utils.ClickUtil;

/**
 * Removes what stopped downloads leave behind: the unfinished ".part" files under the download
 * folder (see DownloadManager.getLocalPath). Called after DownloadManager.stopAll.
 */
public class DownloadCleaner {
    public static void clear() {
        clear(new File(ClickUtil.getBaseDir() + "/zhlhbxx/file/download"));
    }

    private static void clear(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clear(child);
            } else if (child.getName().endsWith(".part")) {
                child.delete();
            }
        }
    }
}
