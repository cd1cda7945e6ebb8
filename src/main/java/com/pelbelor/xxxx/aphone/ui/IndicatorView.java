/*
 * Draws count dots in a horizontal row, centred vertically in the view. initIndicator sets the
 * count, the start x and the colours, setCurrentIndex picks the highlighted dot, and each call
 * redraws.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots: count dots of 3dp radius, one dot's width apart, the first at x; the current
 * page's dot in the selected colour.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int startX;
    private int normalColor;
    private int selectedColor;
    private int currentIndex;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initIndicator(int count, int x, int normalColor, int selectedColor) {
        this.count = count;
        this.startX = x;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot radius is 3dp in pixels, and centres are four radii apart, so the gap between
        // dots equals one diameter. At density 2, the radius is 6 px; with startX 0, the centres
        // fall at 6, 30 and 54 px.
        float radius = 3 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            // An index outside 0 to count-1 leaves every dot in the normal colour.
            paint.setColor(i == currentIndex ? selectedColor : normalColor);
            canvas.drawCircle(startX + radius + i * 4 * radius, getHeight() / 2f, radius, paint);
        }
    }
}
