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

    /** The "about us" page, a page of the API host. */
    public static String aboutUsUrl = zhl.common.utils.ApiUrlConfig.getApiHost() + "about_us.html";

    /** The app's media folders under the storage root, made where missing (after a cache clearing). */
    public static void createDirectories() {
        String base = ClickUtil.getSdCardPath() + "/zhlhbxx/";
        String[] dirs = {"image", "audio", "videos/Android/data", "videos/Android/pptvideo", "dubbing", "srt", "file", "wordjson"};
        for (String dir : dirs) {
            new java.io.File(base + dir).mkdirs();
        }
    }

    /** The local file of a downloaded audio (such as a book page's reading), by its resource id. */
    public static String getAudioPath(long audioId) {
        return ClickUtil.getSdCardPath() + "/zhlhbxx/audio/" + audioId;
    }
}
