package com.pelbelor.courseware;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * A picture shape of a slide. It is a ViewGroup so scenes can lay handles over the picture; the
 * picture is stretched over the view's bounds.
 */
public class PPTImageView extends FrameLayout {
    private Bitmap bitmap;
    private String picture;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();

    public PPTImageView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /** Shows the picture at a local path; an empty or unreadable path shows nothing. */
    public void setPicture(String path) {
        picture = path;
        bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        invalidate();
    }

    public String getPicture() {
        return picture;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
        }
    }
}
