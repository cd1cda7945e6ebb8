/*
 * Keeps a running total of video cache bytes in a static field backed by SharedPrefs, and builds
 * file paths under the storage root for lesson databases, audio and images. The total is read from
 * prefs lazily on first use, and every add, reduce or clear writes the new total straight back.
 */
package com.pelbelor.xxxx.aphone.util;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.SharedPrefs;
import zhl.common.utils.StorageUtil;

public class MediaCacheUtil {
    private static long videoCacheSize = 0;

    public static long getVideoCacheSize() {
        // Zero doubles as "not loaded yet", so when the stored total really is zero, prefs are
        // read again on every call.
        if (videoCacheSize == 0) {
            videoCacheSize = SharedPrefs.getLong(OauthApplicationLike.getOauthApplicationContext(), "video_cache_size", 0L);
        }
        return videoCacheSize;
    }

    private static void saveVideoCacheSize(long size) {
        SharedPrefs.putLong(OauthApplicationLike.getOauthApplicationContext(), "video_cache_size", size);
    }

    public static void reduceVideoCacheSize(long size) {
        videoCacheSize = getVideoCacheSize() - size;
        // Clamps at zero, so removing more than was counted, e.g. 100 minus 150, stores 0 rather
        // than -50.
        if (videoCacheSize < 0) {
            videoCacheSize = 0;
        }
        saveVideoCacheSize(videoCacheSize);
    }

    public static void addVideoCacheSize(long size) {
        videoCacheSize = getVideoCacheSize() + size;
        saveVideoCacheSize(videoCacheSize);
    }

    public static void clearVideoCacheSize() {
        videoCacheSize = 0;
        saveVideoCacheSize(videoCacheSize);
    }

    //db
    public static String getDbPath(int lessonId) {
        return StorageUtil.getRootDir() + "/demoapp/tsd/db/" + lessonId;
    }

    public static String getAudioPath(int audioId) {
        return StorageUtil.getRootDir() + "/demoapp/tsd/audio/" + audioId;
    }

    public static String getImagePathForUrl(String url) {
        return StorageUtil.getRootDir() + "/demoapp/tsd/image/" + getFileBaseName(url);
    }

    public static String getImagePath(String imageName) {
        return StorageUtil.getRootDir() + "/demoapp/tsd/image/" + imageName;
    }

    public static String getFileBaseName(String fileName) {
        // Strips any directory part, then only the last extension: "a/b/pic.v2.png" gives
        // "pic.v2", and a name with no dot comes back whole.
        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex == -1)
            return fileName;
        return fileName.substring(0, dotIndex);
    }
}
