package com.pelbelor.fresco.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import zhl.common.oauth.OauthApplicationLike;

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

    public static void loadImage(SimpleDraweeView view, Uri uri) {
        displayImage(view, uri);
    }

    /** An image url as a uri; an empty url gives Uri.EMPTY, which shows no image. */
    public static Uri getUri(String url) {
        return url == null || url.isEmpty() ? Uri.EMPTY : Uri.parse(url);
    }

    public static void displayImage(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }

    /**
     * Shows the image at url (a local file path when local is set), decoded at most width x height
     * pixels when both are known.
     */
    public static void loadImage(SimpleDraweeView view, String url, int width, int height, boolean local) {
        Uri uri = local && url != null ? getLocalUri(url) : getRemoteUri(url);
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        view.setController(Fresco.newDraweeControllerBuilder().setOldController(view.getController())
                .setImageRequest(request.build()).build());
    }

    /** A drawable of the app as an android.resource:// uri (Fresco and ImageView both read it). */
    public static Uri getResUri(int resId) {
        Context context = OauthApplicationLike.getOauthApplicationContext();
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    /** The bitmap saved as a PNG in the app's cache, as a file:// uri; Uri.EMPTY when it can't be saved. */
    public static Uri getBitmapUri(Bitmap bitmap) {
        File file = new File(OauthApplicationLike.getOauthApplicationContext().getCacheDir(),
                "bitmap_" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return Uri.EMPTY;
            }
        } catch (IOException e) {
            return Uri.EMPTY;
        }
        return Uri.fromFile(file);
    }
}
