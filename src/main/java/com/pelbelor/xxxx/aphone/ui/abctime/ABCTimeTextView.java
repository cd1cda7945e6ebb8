/*
 * Adds nothing to AppCompatTextView, since both constructors pass straight through, so its only
 * difference is a type that layouts and lookups can name.
 */
package com.pelbelor.xxxx.aphone.ui.abctime;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the ABC-time picture-book screens.
 */
public class ABCTimeTextView extends AppCompatTextView {

    public ABCTimeTextView(Context context) {
        super(context);
    }

    public ABCTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
