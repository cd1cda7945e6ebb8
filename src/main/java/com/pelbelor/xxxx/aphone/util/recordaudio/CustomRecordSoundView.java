/*
 * Draws a circle that fills the view's shorter side, coloured by the state set through setState,
 * which redraws at once.
 */
package com.pelbelor.xxxx.aphone.util.recordaudio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round record button: grey while idle, red while recording, amber while the reading is
 * scored. Its controller takes its taps.
 */
public class CustomRecordSoundView extends View {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_SCORING = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_IDLE;

    public CustomRecordSoundView(Context context) {
        this(context, null);
    }

    public CustomRecordSoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable from the start so the controller's click listener gets taps.
        setClickable(true);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any state value other than recording or scoring draws grey.
        paint.setColor(state == STATE_RECORDING ? Color.parseColor("#fa5959")
                : state == STATE_SCORING ? Color.parseColor("#ffb400") : Color.parseColor("#9e9e9e"));
        // The radius is half the shorter side and the circle is centred: a 200×120 view gets a
        // circle of radius 60 at (100, 60).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
