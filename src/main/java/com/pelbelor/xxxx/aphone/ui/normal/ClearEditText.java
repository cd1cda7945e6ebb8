package com.pelbelor.xxxx.aphone.ui.normal;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An input box whose text the user can clear: a tap on its end drawable (when one is set in the
 * layout and the box holds text) empties it.
 */
public class ClearEditText extends EditText {
    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        android.graphics.drawable.Drawable clear = getCompoundDrawables()[2];
        if (clear != null && event.getAction() == android.view.MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
