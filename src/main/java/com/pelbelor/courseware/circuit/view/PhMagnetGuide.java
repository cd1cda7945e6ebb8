/*
 * Moves a rod view along a rail at a speed set by the circuit current, with a button that swaps
 * the rail image and reverses direction. addView wires children by shape func. setCurrent stores
 * the current, computes the rod's pixel range and starts a 20 ms main-looper loop, in which
 * moveMetalRod steps and clamps the rod. The loop runs while the stored current is non-zero and
 * ends on the first tick after setCurrent(0).
 */
package com.pelbelor.courseware.circuit.view;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.entity.WaitBlockEntity;

import java.util.List;

public class PhMagnetGuide extends BaseElectricalGroup {
    private View baseSwitchView;
    /*轨道*/
    private View baseView;
    /**
     * 金属棒移动组件
     */
    private View metalRodView;
    /**
     * Either +1 or -1. The exchange button flips it, and every step is multiplied by it.
     */
    private int direction = 1;
    /**
     * Created lazily in setCurrent, so it is null until the first call.
     */
    private Handler handler;

    private double current;//电流

    /**
     * Time of the previous step, so each step covers the milliseconds elapsed since then.
     */
    private long startTime;

    /**
     * Limits for the rod's left edge in group pixels, computed in setCurrent. speedCoefficient is
     * range pixels per ms per unit of current.
     */
    private int rangeLeft,rangeRight;
    private double speedCoefficient;
    public PhMagnetGuide(Presentation.Slide.Shape shape, FrameLayout.LayoutParams layoutParams, List<View> views, CoursewareSlideView coursewareSlideView) {
        super(shape, layoutParams, views, coursewareSlideView);
    }

    /**
     * Swaps the base and baseSwitch images, reverses direction and recomputes the circuit. Does
     * nothing until a base child has been added.
     */
    private final View.OnClickListener onSwitchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(baseView==null){
                return;
            }
            if(baseView.getVisibility()==View.VISIBLE){
                baseSwitchView.setVisibility(View.VISIBLE);
                baseView.setVisibility(View.GONE);
            }else{
                baseView.setVisibility(View.VISIBLE);
                baseSwitchView.setVisibility(View.GONE);
            }
            direction = -direction;
            electrical4Slide.calculateElectrical(false);

        }
    };

    @Override
    public void addView(View child) {
        super.addView(child);
        Object tag = child.getTag();
        if (tag instanceof WaitBlockEntity) {
            WaitBlockEntity waitBlockEntity = (WaitBlockEntity) tag;
            // The magnet child is the one that moves, baseSwitch starts hidden, exchange becomes
            // the swap button, and base is the rail whose width sets the range.
            switch (waitBlockEntity.shape.func) {
                case "magnet": {
                    metalRodView = child;
                    break;
                }
                case "baseSwitch": {
                    baseSwitchView = child;
                    child.setVisibility(View.INVISIBLE);
                    break;
                }
                case "exchange": {
                    child.setOnClickListener(onSwitchClick);
                    break;
                }
                case "base": {
                    baseView = child;
                    break;
                }
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    public void setCurrent(double current) {
        this.current = current;
        if (handler == null) {
            // Double-checked creation. The handler's loop re-posts itself every 20 ms while
            // moveMetalRod returns true.
            synchronized (PhMagnetGuide.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // 仍有电流时继续移动
                            if (moveMetalRod()) {
                                handler.sendEmptyMessageDelayed(1, 20);
                            }
                        }
                    };
                }
            }
        }
        if (current != 0D) {
            // Recomputed only while either limit is still 0, so the sizes are read again only
            // until real values exist.
            if (rangeLeft == 0 || rangeRight == 0) {
                Presentation.Slide.Shape shape = ((WaitBlockEntity) baseView.getTag()).shape;
                Presentation.Slide.Shape.ShapeStyleBean shapeStyle = shape.shapeStyle;
                double scale = coursewareSlideView.getScaleRatio();//获取缩放倍数
                double WLVW = shapeStyle.Width * shapeStyle.ScaleRatio * scale;
                RectF rectF = this.shape.extensionStyle.electricalExp.boundary;
                if (rectF == null) {
                    rectF = new RectF();
                }
                Presentation.Slide.Shape metalRodShape = ((WaitBlockEntity) metalRodView.getTag()).shape;
                Presentation.Slide.Shape.ShapeStyleBean metalRodShapeStyle = metalRodShape.shapeStyle;
                double metalRodW = metalRodShapeStyle.Width * metalRodShapeStyle.ScaleRatio * scale;
                // These limits place the rod's centre at the boundary fractions of the base width.
                // Example: a 600 px base, boundary 0.1 to 0.9 and a 40 px rod give 40 and 520.
                // speedCoefficient is then 480 / 5000 = 0.096, so a current of 1 crosses the range
                // in 5000 ms, about 1.9 px per tick.
                rangeLeft = (int) (WLVW * rectF.left - metalRodW / 2);
                rangeRight = (int) (WLVW * rectF.right - metalRodW / 2);

                speedCoefficient = (rangeRight - rangeLeft) / 5000.0;
            }
            // Resetting startTime makes the first step measure from this call.
            startTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(1, 20);
        }
    }

    private boolean moveMetalRod() {
        if (metalRodView == null) {
            return false;
        }
        long curTime = System.currentTimeMillis();
        long passTime = curTime - startTime;
        startTime = System.currentTimeMillis();

        // Step in pixels: coefficient times current times elapsed ms, signed by direction, so a
        // negative current moves the rod the other way.
        double v = speedCoefficient * current * passTime;
        v *= direction;
        float curTransX = metalRodView.getTranslationX();
        curTransX +=v;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) metalRodView.getLayoutParams();
        // Converts the limits from margins to translation by subtracting the rod's own leftMargin.
        int rangeLeft2 = rangeLeft - layoutParams.leftMargin;
        int rangeRight2 = rangeRight - layoutParams.leftMargin;
        // A zero step leaves the rod where it is.
        if(v>0){
            if(curTransX>rangeRight2){
                metalRodView.setTranslationX(rangeRight2);
            }else{
                metalRodView.setTranslationX(curTransX);
            }
        }else if(v<0){
            if(curTransX<rangeLeft2){
                metalRodView.setTranslationX(rangeLeft2);
            }else{
                metalRodView.setTranslationX(curTransX);
            }
        }
        // Returns true while the current is non-zero, even when the rod is clamped at a limit, so
        // the loop keeps ticking against the edge.
        return current != 0D;
    }
}
