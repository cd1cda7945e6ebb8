package com.pelbelor.xxxx.aphone.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks.
 */
public class FileUtils {
    /** True when the path names an existing file. */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Deletes the folder and everything in it; nothing happens when it is not there. */
    public static void deleteDir(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** The bytes of all files in the folder and its subfolders; 0 when it is not there. */
    public static long getDirSize(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return dir.isFile() ? dir.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getDirSize(child);
        }
        return size;
    }
}
