package com.pelbelor.courseware;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The slide being shown: the parent of every slide view. Shapes are laid out at their slide
 * frame times {@link #getScaleRatio()}; two fingers on any part zoom the whole slide.
 */
public class CoursewareSlideView extends FrameLayout {
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 3f;

    private float scaleRatio = 1f;
    private final List<View> slideViews = new ArrayList<>();

    private float startPointerDistance;
    private float startScale = 1f;

    public CoursewareSlideView(Context context) {
        super(context);
    }

    public CoursewareSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slide units to pixels. */
    public float getScaleRatio() {
        return scaleRatio;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /** The views built from the slide's shapes, in slide order. */
    public List<View> getSlideViews() {
        return slideViews;
    }

    /**
     * Pinch zoom of the slide, fed with the touches a slide view does not use itself. The zoom
     * follows the change of the distance between the first two pointers, within
     * [{@link #MIN_SCALE}, {@link #MAX_SCALE}].
     */
    public void checkToScale(View touchView, MotionEvent event) {
        if (event.getPointerCount() < 2) {
            startPointerDistance = 0;
            return;
        }
        float distance = pointerDistance(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                startPointerDistance = distance;
                startScale = getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startPointerDistance <= 0) {
                    startPointerDistance = distance;
                    startScale = getScaleX();
                } else if (distance > 0) {
                    float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, startScale * distance / startPointerDistance));
                    setScaleX(scale);
                    setScaleY(scale);
                }
                break;
            default:
                startPointerDistance = 0;
                break;
        }
    }

    private static float pointerDistance(MotionEvent event) {
        float dx = event.getRawX(0) - event.getRawX(1);
        float dy = event.getRawY(0) - event.getRawY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
