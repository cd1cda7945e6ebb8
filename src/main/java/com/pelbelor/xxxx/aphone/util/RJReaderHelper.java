package com.pelbelor.xxxx.aphone.util;

import android.app.Activity;

import java.io.File;

import zhl.common.utils.ClickUtil;

/**
 * The textbook reader's session and files for one screen: its book cache lies in
 * &lt;sd&gt;/zhlhbxx/rjreader/, its sign-in is the app's own.
 */
public class RJReaderHelper {
    private Activity activity;

    public RJReaderHelper(Activity activity) {
        this.activity = activity;
    }

    public static String getCachePath() {
        return ClickUtil.getSdCardPath() + "/zhlhbxx/rjreader/";
    }

    /** Deletes the reader's cached books. */
    public void clearCache() {
        FileUtils.deleteDir(getCachePath());
    }

    /** Signs the reader out: its session is the app's own, which the caller ends, so it is always done. */
    public boolean logoutReader() {
        return true;
    }

    /** The screen is gone: the helper lets go of it. */
    public void release() {
        activity = null;
    }
}
