/*
 * Drives a magnet-and-rod demo. Click handlers on child buttons start, stop or reverse the rod,
 * and a main-looper Handler then moves the rod view every 20 ms until it reaches a boundary or is
 * told to stop. addView wires each child by its shape func. The two bind views are lifted out of
 * the group into the slide view, so they have to be moved, scaled and raised by hand whenever the
 * rod or the group changes. The shared fields msgWhat, moveDirection and magnetDirection carry
 * state between clicks, ticks and initForCalculate, which turns them into a signed voltage.
 */
package com.pelbelor.courseware.circuit.view;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.circuit.entity.LocalElectricalExp;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.entity.WaitBlockEntity;

import java.util.List;

/**
 * 磁极与金属棒组件：按钮控制金属棒左右/上下移动，并可翻转磁极
 */
public class Ph2MagneticPole extends BaseElectricalGroup {
    /**
     * Rod speeds in pixels per millisecond, set by initBoundary. The sign of verticalSpeed also
     * records the current vertical direction and flips at each limit.
     */
    private double verticalSpeed;
    private double horizontalSpeed;
    /*金属棒边界位置*/
    private float disLeft;
    /**
     * Together with disLeft, these are the limits of the rod's translation in pixels: X stays
     * within [-disLeft, disRight] and Y within [-disTop, disBottom]. All of them stay 0 if
     * initBoundary returns early.
     */
    private float disRight;
    private float disTop;
    private float disBottom;

    /**
     * These codes double as the value of msgWhat, and TO_STOP_MSG (0) is the value that ends the
     * tick loop.
     */
    private static final int TO_LEFT_MSG = 1;
    private static final int TO_RIGHT_MSG = 2;
    private static final int UP_DOWN_MSG = 3;
    private static final int TO_STOP_MSG = 0;

    /**
     * 移动棒组件
     */
    private View metalRodView;

    /*绑定组件*/
    private View positiveBindView;
    private View negativeBindView;
    /**
     * Pole images: N_up and S_down start visible, S_up and N_down start hidden, and switchBtn
     * swaps which pair shows.
     */
    private View mNupView ,mSupView ,mNdownView ,mSdownView;
    /**
     * 磁极方向
     */
    private int magnetDirection = 1;
    /**
     * 当前移动方向
     * -1：向左 ; 0：停止 ; 1：向右
     */
    private int moveDirection = 0;
    /**
     * Base voltage, captured from electricalExp by initForCalculate, because that field is
     * afterwards overwritten with the signed result.
     */
    private double initialVoltage = 0;

    public Ph2MagneticPole(Presentation.Slide.Shape shape, FrameLayout.LayoutParams layoutParams, List<View> views, CoursewareSlideView coursewareSlideView) {
        super(shape, layoutParams, views, coursewareSlideView);
    }

    /**
     * Converts the group's boundary fractions and speeds into pixels, using the rod shape's size
     * at its current scale. Example: a rod 200 px wide after scaling with boundary.left 0.25 gives
     * disLeft 50, and horizontalSpeed 0.5 gives 0.5 * 200 / 1000 = 0.1 px per ms, about 2 px per
     * 20 ms tick. Returns early, leaving limits and speeds at 0, when the group has no
     * electricalExp or the rod shape has no style.
     */
    private void initBoundary(Presentation.Slide.Shape shape) {
        LocalElectricalExp electricalExp = this.shape.extensionStyle.electricalExp;
        if (electricalExp == null) {
            return;
        }
        Presentation.Slide.Shape.ShapeStyleBean shapeStyle = shape.shapeStyle;
        if (shapeStyle == null) {
            return;
        }
        //获取缩放倍数
        final double tss = shapeStyle.ScaleRatio * coursewareSlideView.getScaleRatio();
        double width = shapeStyle.Width * tss;
        double height = shapeStyle.Height * tss;
        RectF boundary = electricalExp.boundary;
        disLeft = ((float) (boundary.left * width));
        disRight = ((float) (boundary.right * width));
        disTop = ((float) (boundary.top * height));
        disBottom = ((float) (boundary.bottom * height));

        horizontalSpeed = electricalExp.horizontalSpeed * width / 1000.0d;
        verticalSpeed = electricalExp.verticalSpeed * height / 1000.0d;
    }

    /**
     * Moves a bind view out of this group into the slide view, just above the group, and converts
     * its margins from group space into slide space.
     */
    private void locationBindView(View view) {
        Presentation.Slide.Shape.ShapeStyleBean shapeStyle = ((WaitBlockEntity) view.getTag()).shape.shapeStyle;
        Presentation.Slide.Shape.ShapeStyleBean shapeStyle1 = this.shape.shapeStyle;

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) getLayoutParams();
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The view has to leave this group first, since a View can have only one parent.
        removeView(view);
        coursewareSlideView.addView(view, coursewareSlideView.indexOfChild(this) + 1);
        layoutParams2.leftMargin = (int) (layoutParams2.leftMargin * shapeStyle1.ScaleRatio);
        layoutParams2.topMargin = (int) (layoutParams2.topMargin * shapeStyle1.ScaleRatio);

        // Scales the child offset by the group's ScaleRatio s, adds the group margin and the shift
        // of the group's edge when it is scaled about its centre, then subtracts the child's own
        // centre-scaling shift. Example: group left 100, width 400, s 0.5, and a child at left 40
        // with width 60 and its own ScaleRatio 1 give 20 + 100 + 100 - 15 = 205. The child's
        // scaled left edge then lands at 220, which is 20 px inside the group's scaled edge at
        // 200.
        layoutParams2.leftMargin = (int) ((int) ((layoutParams2.leftMargin + layoutParams1.leftMargin) + layoutParams1.width * (1 - shapeStyle1.ScaleRatio) / 2) - layoutParams2.width * (1 - shapeStyle1.ScaleRatio) / 2);
        layoutParams2.topMargin = (int) ((int) ((layoutParams2.topMargin + layoutParams1.topMargin) + layoutParams1.height * (1 - shapeStyle1.ScaleRatio) / 2) - layoutParams2.height * (1 - shapeStyle1.ScaleRatio) / 2);

        view.setLayoutParams(layoutParams2);
        // The bind view now lies outside the scaled group, so it takes the group's scale times its
        // own.
        view.setScaleX((float) (shapeStyle1.ScaleRatio*shapeStyle.ScaleRatio));
        view.setScaleY((float) (shapeStyle1.ScaleRatio*shapeStyle.ScaleRatio));
    }

    /**
     * Handles all five buttons. For movement buttons it sets moveDirection and the command to run,
     * recomputes the circuit with the updated moveDirection and starts the tick loop; switchBtn
     * instead flips the poles without touching the motion.
     */
    private final View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            int finalWhat = TO_STOP_MSG;
            if (tag instanceof WaitBlockEntity) {
                WaitBlockEntity waitBlockEntity = (WaitBlockEntity) tag;
                Presentation.Slide.Shape shape = waitBlockEntity.shape;
                if (shape != null) {
                    switch (shape.func) {
                        // Vertical motion keeps moveDirection at 0, so initForCalculate turns it
                        // into zero voltage.
                        case "upDownBtn":
                            moveDirection = 0;
                            finalWhat = UP_DOWN_MSG;
                            break;
                        case "toLeftBtn":
                            // An exact float comparison works here because the tick clamps the
                            // translation to exactly -disLeft. Pressing again at the limit only
                            // sets msgWhat to stop, so a running loop ends at its next tick and no
                            // new one starts.
                            if (metalRodView.getTranslationX() == -disLeft) {//在最左边
                                // 那么忽略本次触发
                                msgWhat = TO_STOP_MSG;
                                return;
                            }
                            moveDirection = -1;    //-1：向左 ; 1：向右
                            finalWhat = TO_LEFT_MSG;
                            break;
                        case "toRightBtn":
                            if (metalRodView.getTranslationX() == disRight) { //在最右边
                                // 那么忽略本次触发
                                msgWhat = TO_STOP_MSG;
                                return;
                            }
                            moveDirection = 1;    //-1：向左 ; 1：向右
                            finalWhat = TO_RIGHT_MSG;
                            break;
                        // finalWhat stays TO_STOP_MSG, so the message sent below makes the next
                        // tick take the stop branch and recompute.
                        case "stopBtn":
                            moveDirection = 0;
                            break;
                        case "switchBtn":
                            // Shows the pole pair opposite to the current magnetDirection, then
                            // negates it.
                            if(magnetDirection>0){
                                mSupView.setVisibility(View.VISIBLE);
                                mSdownView.setVisibility(View.GONE);
                                mNdownView.setVisibility(View.VISIBLE);
                                mNupView.setVisibility(View.GONE);
                            }else{
                                mSdownView.setVisibility(View.VISIBLE);
                                mSupView.setVisibility(View.GONE);
                                mNupView.setVisibility(View.VISIBLE);
                                mNdownView.setVisibility(View.GONE);
                            }
                            magnetDirection = -magnetDirection;
                            // Returns early so msgWhat and any running movement are left as they
                            // were.
                            electrical4Slide.calculateElectrical(false);
                            return;
                    }
                    electrical4Slide.calculateElectrical(false);
                    msgWhat = finalWhat;
                    handler.sendEmptyMessage(msgWhat);
                    // The message is handled on the main looper only after this click returns, so
                    // the first tick measures elapsed time from here.
                    lastMoveTime = System.currentTimeMillis();
                }

            }
        }
    };

    /**
     * 当前触发的消息
     */
    private int msgWhat;
    /**
     * Timestamp of the previous tick. Each tick moves the rod by speed times the milliseconds
     * elapsed since then.
     */
    private long lastMoveTime;
    /**
     * Ticks run on the main looper, which is also the thread that delivers clicks, so the shared
     * fields are read and written on one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 仍在移动且未要求停止时继续发送消息，
            // 否则停止移动并重新计算电路
            if (moveMetalRodView() && msgWhat != TO_STOP_MSG) {
                // Re-posts the current command every 20 ms. msgWhat is read again on each post, so
                // a later click changes the direction of the same loop.
                handler.sendEmptyMessageDelayed(msgWhat, 20);
            } else {
                // Resets the motion state and recomputes, so the voltage drops back to 0 once the
                // rod stops.
                msgWhat = TO_STOP_MSG;
                moveDirection = 0;
                electrical4Slide.calculateElectrical(false);
            }
        }
    };

    /**
     * @return 如果没有移动到边界，那么返回true
     */
    private boolean moveMetalRodView() {
        // Moves the rod by speed times elapsed time for the command in msgWhat and returns whether
        // the loop should keep running. Any other msgWhat, including stop, returns false.
        long curTime = System.currentTimeMillis();
        long passTime = curTime - lastMoveTime;
        lastMoveTime = System.currentTimeMillis();

        float curTransX = metalRodView.getTranslationX();
        double curTransX1;
        float curTransY =metalRodView.getTranslationY();
        float v1;
        switch (msgWhat) {
            case TO_LEFT_MSG:
                if (curTransX + disLeft <= 0) {
                    return false;
                }
                curTransX1 = (-horizontalSpeed) * passTime + curTransX;
                // Example: disLeft 50, current X -45, speed 0.5 px per ms and 20 ms elapsed give
                // -55, which is past the limit, so X is clamped to -50 and the loop ends.
                if (curTransX1 + disLeft <= 0) {
                    curTransX1 = -disLeft;
                    translationX((float) curTransX1);
                    return false;
                }
                translationX((float) curTransX1);
                return true;
            case TO_RIGHT_MSG:
                // Mirrors the left case, with disRight as the upper limit.
                if (disRight - curTransX <= 0) {
                    return false;
                }
                curTransX1 = (horizontalSpeed) * passTime + curTransX;
                if (disRight - curTransX1 <= 0) {
                    curTransX1 = disRight;
                    translationX((float) curTransX1);
                    return false;
                }
                translationX((float) curTransX1);
                return true;
            case UP_DOWN_MSG:
                v1 = (float) (verticalSpeed * passTime);
                // v1 carries the sign of verticalSpeed. The rod bounces between disBottom and
                // -disTop by snapping to the limit and negating verticalSpeed. This case always
                // returns true, so up-down motion runs until another button changes msgWhat, and
                // with verticalSpeed 0 nothing moves.
                if(verticalSpeed>0){
                    if(curTransY+v1>=disBottom){
                        curTransY = disBottom;
                        verticalSpeed = -verticalSpeed;
                        translationY(curTransY);
                    }else{
                        curTransY +=v1;
                        translationY(curTransY);
                    }
                }else if(verticalSpeed<0){
                    if(disTop+(curTransY+v1)<=0){
                        curTransY = -disTop;
                        verticalSpeed = -verticalSpeed;
                        translationY(curTransY);
                    }else{
                        curTransY +=v1;
                        translationY(curTransY);
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * 平移组件
     *
     * @param translationX
     */
    private void translationX(float translationX) {
        // Bind views live in the slide view, so they follow at the group's own translation plus
        // the rod's offset scaled by the group's ScaleRatio. The slide view is then invalidated so
        // it redraws them.
        metalRodView.setTranslationX(translationX);
        float curTransX = getTranslationX();
        positiveBindView.setTranslationX((float) (curTransX + translationX * shape.shapeStyle.ScaleRatio));
        negativeBindView.setTranslationX((float) (curTransX + translationX * shape.shapeStyle.ScaleRatio));
        coursewareSlideView.invalidate();
    }
    private void translationY(float translationY) {
        metalRodView.setTranslationY(translationY);
        float curTransY = getTranslationY();
        positiveBindView.setTranslationY((float) (curTransY + translationY * shape.shapeStyle.ScaleRatio));
        negativeBindView.setTranslationY((float) (curTransY + translationY * shape.shapeStyle.ScaleRatio));
        coursewareSlideView.invalidate();

    }
    /**
     * Routes each added child by its shape func. The rod gets its limits computed, bind views are
     * moved to the slide view, buttons get the shared click handler, and S_up and N_down start
     * hidden.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        Object tag = child.getTag();
        if (tag instanceof WaitBlockEntity) {
            WaitBlockEntity waitBlockEntity = (WaitBlockEntity) tag;
            Presentation.Slide.Shape shape = waitBlockEntity.shape;
            if (shape != null) {
                switch (shape.func) {
                    case "metalRod":
                        metalRodView = child;
                        initBoundary(waitBlockEntity.shape);
                        break;
                    case "positiveBind":
                        positiveBindView = child;
                        locationBindView(child);
                        break;
                    case "negativeBind":
                        negativeBindView = child;
                        locationBindView(child);
                        break;
                    case "stopBtn":
                    case "toLeftBtn":
                    case "toRightBtn":
                    case "upDownBtn":
                    case "switchBtn":
                        child.setOnClickListener(onClick);
                        break;
                    case "N_up":
                        mNupView = child;
                        break;
                    case "S_up":
                        mSupView = child;
                        child.setVisibility(View.INVISIBLE);
                        break;
                    case "N_down":
                        mNdownView = child;
                        child.setVisibility(View.INVISIBLE);
                        break;
                    case "S_down":
                        mSdownView = child;
                        break;
                }

            }
        }
    }

    /**
     * Bind views sit in the slide view, not inside this group, so they are raised after it to stay
     * drawn above it.
     */
    public void bringToFront() {
        super.bringToFront();
        if (positiveBindView != null) {
            positiveBindView.bringToFront();
        }
        if (negativeBindView != null) {
            negativeBindView.bringToFront();
        }
    }

    /**
     * Turns the shared state into a signed voltage: base voltage times moveDirection times
     * magnetDirection. Example: base 3, moving left (-1) with flipped poles (-1) gives +3, and a
     * stopped rod gives 0.
     */
    @Override
    public void initForCalculate() {
        super.initForCalculate();
        LocalElectricalExp electricalExp = shape.extensionStyle.electricalExp;
        // Captured only while it is still 0, since each call overwrites electricalExp.voltage with
        // the product.
        if (initialVoltage == 0) {
            initialVoltage = electricalExp.voltage;
        }
        // 因为电极会翻转，所以 电压会有正负
        electricalExp.voltage = initialVoltage * moveDirection * magnetDirection;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(handler!=null){
            // Drops pending ticks so the loop stops moving views once this group is detached.
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Passes the group scale on to the bind views, replacing the product scale that
     * locationBindView set.
     */
    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        if (positiveBindView != null) {
            positiveBindView.setScaleX(scaleX);
        }
        if (negativeBindView != null) {
            negativeBindView.setScaleX(scaleX);
        }
    }
    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        if (positiveBindView != null) {
            positiveBindView.setScaleY(scaleY);
        }
        if (negativeBindView != null) {
            negativeBindView.setScaleY(scaleY);
        }
    }

    /**
     * When the group moves, the bind views follow at the new group translation plus the rod's
     * current offset scaled by ScaleRatio, which keeps them in step with translationX.
     */
    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        float curX = metalRodView.getTranslationX();
        if(positiveBindView !=null) {
            positiveBindView.setTranslationX((float) (translationX + curX * shape.shapeStyle.ScaleRatio));
        }
        if(negativeBindView !=null) {
            negativeBindView.setTranslationX((float) (translationX + curX * shape.shapeStyle.ScaleRatio));
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        float curY =metalRodView.getTranslationY();
        if(positiveBindView !=null) {
            positiveBindView.setTranslationY((float) (translationY + curY * shape.shapeStyle.ScaleRatio));
        }
        if(negativeBindView !=null) {
            negativeBindView.setTranslationY((float) (translationY + curY * shape.shapeStyle.ScaleRatio));
        }
    }
}
