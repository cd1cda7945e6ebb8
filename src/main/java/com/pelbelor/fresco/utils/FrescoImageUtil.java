package com.pelbelor.fresco.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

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

    /** An image of the app's own drawables as a res:// uri. */
    public static Uri getResUri(int drawableRes) {
        return new Uri.Builder().scheme("res").path(String.valueOf(drawableRes)).build();
    }

    public static void loadImage(SimpleDraweeView view, Uri uri) {
        displayImage(view, uri);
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
}
