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

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void delete(String path) {
        if (!TextUtils.isEmpty(path)) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Deletes the folder and everything in it; nothing happens when it is not there. */
    public static void deleteDir(String path) {
        delete(path);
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
