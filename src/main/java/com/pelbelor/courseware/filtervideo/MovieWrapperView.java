package com.pelbelor.courseware.filtervideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame a slide video's player view is put in. */
public class MovieWrapperView extends FrameLayout {

    public MovieWrapperView(Context context) {
        super(context);
    }

    public MovieWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
