// Stand-in for UMeng share's image (the UMeng SDK is not served here). It keeps the source it was
// made from: a URL or file path, image bytes, a bitmap or a drawable resource id.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends ShareMedia {

    private final Object source;

    public UMImage(Context context, String urlOrPath) {
        this.source = urlOrPath;
    }

    public UMImage(Context context, byte[] bytes) {
        this.source = bytes;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, int drawableRes) {
        this.source = drawableRes;
    }

    public Object getSource() {
        return source;
    }
}
