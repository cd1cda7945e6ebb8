/*
 * Draws ripples as rounded squares that grow from miniRadius to maxRadius around the view's center
 * while fading out. start() runs spawnRunnable, which, while running, adds a started ValueAnimator
 * to animators and reposts itself every speed ms. onDraw draws one square per animator from its
 * current value, drops animators that have reached maxRadius, and redraws every 10 ms while any
 * remain; stop() only ends spawning.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.pelbelor.xxxx.aphone.util.DensityUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WateRippleView extends View {

    private int viewWidth;
    private int viewHeight;

    private float miniRadius = 30f;  // MiniRadius
    private float maxRadius;
    private long duration = 5000;   // Animation duration

    private long speed = 1000;  // Spawn speed

    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect bounds = new Rect();

    private int color = Color.parseColor("#FFF1BB");

    private Interpolator interpolator = new AccelerateInterpolator();

    private List<ValueAnimator> animators = new ArrayList<>();

    private boolean running = false;
    private boolean paused = false;

    public WateRippleView(Context context) {
        // Each constructor in the chain calls init, so this one runs it three times and the
        // two-argument one twice, assigning the same values each time.
        this(context, null);
        init(context);
    }

    public WateRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    //将图片裁剪为圆形
    private Bitmap toCircleBitmap(Bitmap bitmap, int width) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(width / 2, width / 2, width / 2, mPaint);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, mPaint);
        return output;
    }

    private void drawPlaceholder(Canvas canvas) {
    }

    /**
     * Alpha falls linearly from 255 at miniRadius to 0 at maxRadius: with 200 and 300, a value of
     * 250 gives fraction 0.5 and alpha 127. Without a positive maxRadius it returns 1.
     */
    private int alphaFor(float curRadius) {
        if (maxRadius > 0) {

            float fraction = (curRadius - miniRadius) / (maxRadius - miniRadius);

            return (int) (255 * (1 - fraction));
        }
        return 1;
    }

    public WateRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        fillPaint.setStrokeWidth(1);
        fillPaint.setColor(color);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        miniRadius = DensityUtil2.dip2px(context, 68);
        viewWidth = DensityUtil2.dip2px(context, 100);
        viewHeight = DensityUtil2.dip2px(context, 100);
        // maxRadius keeps this init value, even though onDraw later overwrites viewWidth and
        // viewHeight with the measured size.
        maxRadius = viewWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    private ValueAnimator addRipple() {
        final ValueAnimator animator = new ValueAnimator();

        // duration and interpolator are read here, so their setters only affect ripples spawned
        // afterwards.
        animator.setFloatValues(miniRadius, maxRadius);
        animator.setDuration(duration);
        animator.setRepeatCount(0);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

            }


        });

        // The animator is listed before it starts so the next onDraw finds it; a repeat count of 0
        // plays it once.
        animators.add(animator);
        animator.start();
        return animator;
    }

    public float getMiniRadius() {
        return miniRadius;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (!running) {
            running = true;
            // The first spawn runs directly and calls invalidate, so start must be called on the
            // UI thread.
            spawnRunnable.run(); // Spawn immediate
        }
    }

    public void stop() {
        // A callback that is already posted still fires, but with running false it neither spawns
        // nor reposts.
        running = false;
    }

    private Runnable spawnRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addRipple();
                invalidate();
                postDelayed(spawnRunnable, speed);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<ValueAnimator> iterator = this.animators.iterator();

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        while (iterator.hasNext()) {
            ValueAnimator animator = iterator.next();

            // The Float value is compared with the boxed maxRadius, so an animator is dropped only
            // once it reports exactly its end value.
            if (!animator.getAnimatedValue().equals(maxRadius)) {
                fillPaint.setAlpha(alphaFor((Float) animator.getAnimatedValue()));

                Float animationVaule = (Float) animator.getAnimatedValue();
                // The value is the square's side, centered: in a 300 px view a value of 200 gives
                // left and top 50, and right and bottom 250.
                int left = (int) ((viewWidth - animationVaule) / 2);
                int top = (int) ((viewHeight - animationVaule) / 2);
                int right = (int) (animationVaule + left);
                int bottom = (int) (animationVaule + top);
                Log.d("wateronDraw", "onDraw: animationVaule:" + animationVaule + "-----" + left + "------" + top + "-----" + right + "----" + bottom);
                canvas.drawRoundRect(new RectF(left, top, right, bottom), 80, 80, fillPaint);//圆角矩形
            } else {
                animator.cancel();
                iterator.remove();
            }
        }

        // This redraw loop depends only on live ripples, not on running.
        if (this.animators.size() > 0) {
            this.postInvalidateDelayed(10);
        }
    }

    public void setColor(int color) {
        // The color is set on the shared paint at once, so ripples already on screen change color
        // on their next frame.
        this.color = color;
        fillPaint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }


}
