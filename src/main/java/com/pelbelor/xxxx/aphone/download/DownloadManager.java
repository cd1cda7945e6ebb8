package com.pelbelor.xxxx.aphone.download;

import android.net.Uri;

import com.pelbelor.xxxx.aphone.common.util.ShareFileUtils;
import com.pelbelor.xxxx.aphone.util.ResourceDownloader;

import java.util.ArrayList;
import java.util.List;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.ClickUtil;
import zhl.common.utils.HashUtils;
import zhl.common.utils.SharedPrefs;

/**
 * Where downloaded files live, and the downloads that are running. A file of download type t and
 * resource id i from url u is {base}/zhlhbxx/file/download/t/i/{hash(u)}/{last part of u}; a share
 * file (type 21) goes where ShareFileUtils shares it from, under the name saved for its id.
 */
public class DownloadManager {
    public static final int TYPE_SHARE_FILE = 21;
    private static final List<ResourceDownloader> RUNNING = new ArrayList<>();

    public static String getLocalPath(int type, int id, String url) {
        if (type == TYPE_SHARE_FILE) {
            return ShareFileUtils.buildSharePath(url, SharedPrefs.getString(OauthApplicationLike.getOauthApplicationContext(), String.valueOf(id)));
        }
        String name = Uri.parse(String.valueOf(url)).getLastPathSegment();
        return ClickUtil.getBaseDir() + "/zhlhbxx/file/download/" + type + "/" + id + "/" + HashUtils.hash(url) + "/" + (name == null ? "file" : name);
    }

    public static String getLocalFilePath(int type, int id, String url) {
        return getLocalPath(type, id, url);
    }

    public static String getFilePath(int type, int id, String url) {
        return getLocalPath(type, id, url);
    }

    /** Called by a downloader when it starts (running true) and when it ends. */
    public static synchronized void setRunning(ResourceDownloader downloader, boolean running) {
        if (running) {
            RUNNING.add(downloader);
        } else {
            RUNNING.remove(downloader);
        }
    }

    /** Cancels every running download. */
    public static synchronized void stopAll() {
        for (ResourceDownloader downloader : RUNNING) {
            downloader.cancelDownload();
        }
    }
}
