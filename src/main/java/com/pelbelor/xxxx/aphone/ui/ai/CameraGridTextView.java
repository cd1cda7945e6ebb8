/*
 * Paints the two-by-two set of dividing lines first and calls super.onDraw after, so the text
 * lands on top of the grid.
 */
package com.pelbelor.xxxx.aphone.ui.ai;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The camera hint: its text over a three-by-three framing grid of thin white lines.
 */
public class CameraGridTextView extends AppCompatTextView {
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CameraGridTextView(Context context) {
        this(context, null);
    }

    public CameraGridTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Half-transparent white at 1 pixel wide.
        gridPaint.setColor(Color.argb(128, 255, 255, 255));
        gridPaint.setStrokeWidth(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Values 1 and 2 place lines at the thirds, e.g. a 300 wide view gets verticals at 100 and
        // 200 and none on its edges.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, gridPaint);
            canvas.drawLine(0, h * i / 3f, w, h * i / 3f, gridPaint);
        }
        super.onDraw(canvas);
    }
}
