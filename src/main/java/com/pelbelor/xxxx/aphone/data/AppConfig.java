package com.pelbelor.xxxx.aphone.data;

import zhl.common.utils.ClickUtil;

/**
 * App settings: whether this is a sandbox (test) build, which keeps its databases apart, and where
 * downloaded media are kept.
 */
public class AppConfig {
    /** A sandbox build uses its own database files; a release build leaves this false. */
    public static boolean sandboxEnabled = false;

    /** The local file of a downloaded image (such as a gift's animation), by its resource id. */
    public static String getImagePath(long imageId) {
        return ClickUtil.getSdCardPath() + "/zhlhbxx/image/" + imageId;
    }

    /** The local file of a downloaded audio (such as a book page's reading), by its resource id. */
    public static String getAudioPath(long audioId) {
        return ClickUtil.getSdCardPath() + "/zhlhbxx/audio/" + audioId;
    }
}
