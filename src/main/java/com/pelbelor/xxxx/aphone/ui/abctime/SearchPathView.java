/*
 * The dot shows only after setPath, because onDraw skips drawing while no path is set. startSearch
 * builds a linear animator from 0 to 1 that repeats without end; each tick stores the fraction in
 * progress and repaints, and onDraw turns that fraction into a point along the path. Because the
 * animator never finishes by itself, the listener's onAnimationEnd comes only when the holder of
 * the animator cancels or ends it.
 */
package com.pelbelor.xxxx.aphone.ui.abctime;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "searching for an opponent" animation: a dot runs round and round a path (the screen gives a
 * circle). startSearch tells the listener the search began and hands it the animator, which the
 * screen cancels once an opponent is found.
 */
public class SearchPathView extends View {

    public interface SearchListener {
        void onAnimationEnd();

        void onAnimatorCreated(ValueAnimator animation);

        void onSearchStart();
    }

    /**
     * The time for one full lap of the path, in milliseconds.
     */
    private static final long ROUND_MS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A reused buffer for the x and y that getPosTan writes, so onDraw allocates nothing per
     * frame.
     */
    private final float[] point = new float[2];
    private PathMeasure measure;
    private Path path;
    private float progress;

    public SearchPathView(Context context) {
        this(context, null);
    }

    public SearchPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setPath(Path path) {
        this.path = path;
        // With forceClosed false, the path's first contour is measured as given, without closing
        // it.
        measure = new PathMeasure(path, false);
    }

    public void startSearch(final SearchListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ROUND_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        // The listener gets the animator before it starts, so it can keep it for cancelling later.
        if (listener != null) {
            listener.onAnimatorCreated(animator);
            listener.onSearchStart();
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path == null || measure == null) {
            return;
        }
        // Distance along the contour is length times progress, e.g. a length of 600 at progress
        // 0.25 puts the dot 150 along; the dot has radius 12.
        measure.getPosTan(measure.getLength() * progress, point, null);
        canvas.drawCircle(point[0], point[1], 12, paint);
    }
}
