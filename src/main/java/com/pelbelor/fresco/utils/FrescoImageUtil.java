package com.pelbelor.fresco.utils;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Image uris for Fresco and showing them in a drawee view.
 */
public class FrescoImageUtil {
    /** A local file as a file:// uri. */
    public static Uri getLocalUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /** A remote image url as a uri; an empty url gives Uri.EMPTY, which shows no image. */
    public static Uri getRemoteUri(String url) {
        return url == null ? Uri.EMPTY : Uri.parse(url);
    }

    public static void displayImage(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }
}
