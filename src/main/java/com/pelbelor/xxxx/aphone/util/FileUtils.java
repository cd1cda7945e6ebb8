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
}
