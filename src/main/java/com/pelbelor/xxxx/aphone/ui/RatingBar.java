/*
 * Draws each star as an unlit disc, then paints the lit disc over it through a clip rectangle, so
 * the clamped value from setStar decides how far across the row the lit paint reaches.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of three stars of which the first getStar() are lit (a fraction lights part of a star).
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 3;
    private final Paint lit = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unlit = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float star;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        lit.setColor(Color.rgb(0xFC, 0xA2, 0x0D));
        unlit.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
    }

    public void setStar(float star) {
        // Clamped to 0..3 so onDraw never lights a negative share or more than the row, e.g. 5
        // becomes 3 and -1 becomes 0.
        this.star = Math.max(0f, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return star;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star sits in a square cell whose side fits both the height and a third of the
        // width, e.g. 300x80 gives 80 and 300x200 gives 100.
        float size = Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
        float radius = size / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = size * i + radius;
            canvas.drawCircle(cx, radius, radius * 0.8f, unlit);
            // The lit share of star i, e.g. with star 1.5: star 0 gets 1, star 1 gets 0.5, star 2
            // gets 0.
            float part = Math.max(0f, Math.min(1f, star - i));
            if (part > 0f) {
                canvas.save();
                // The clip keeps the lit disc to the left part of the cell, so a half star is lit
                // on its left half; save and restore drop the clip before the next star.
                canvas.clipRect(size * i, 0, size * i + size * part, size);
                canvas.drawCircle(cx, radius, radius * 0.8f, lit);
                canvas.restore();
            }
        }
    }
}
