/*
 * One opened flag drives both the track colour and the knob side in onDraw, and setOpened is its
 * only writer, repainting after each change. The view registers itself as its own click listener
 * in the constructor, so a later setOnClickListener from outside would replace this tap handling.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap asks the listener to switch
 * on or off, and the listener decides by calling setOpened; with no listener the tap toggles the
 * switch itself.
 */
public class SwitchView extends View implements View.OnClickListener {
    private static final int COLOR_ON = Color.parseColor("#6CCD50");
    private static final int COLOR_OFF = Color.parseColor("#DFDFDF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * With a listener set, a tap leaves this unchanged until the listener calls setOpened.
     */
    private boolean opened;
    private SwitchStateListener listener;

    public interface SwitchStateListener {
        void onSwitchOn(View v);

        void onSwitchOff(View v);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnStateChangedListener(SwitchStateListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // A listener is asked for the opposite of the current state: an opened switch calls
        // onSwitchOff and a closed one calls onSwitchOn.
        if (listener == null) {
            setOpened(!opened);
        } else if (opened) {
            listener.onSwitchOff(this);
        } else {
            listener.onSwitchOn(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height is both the corner radius, which rounds the track ends fully, and the
        // knob centre's distance from either end.
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // E.g. 100x40: the knob centre is at x 80 when opened and x 20 when closed, with radius
        // 16.
        float cx = opened ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius * 0.8f, paint);
    }
}
