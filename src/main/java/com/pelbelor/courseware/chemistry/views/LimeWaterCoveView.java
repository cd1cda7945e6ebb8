/*
 * Stopper view that sits inside a LimeWaterBottleView and animates into or out of the bottle's
 * mouth when a drag ends. On touch down it records each LimeWaterBodyView sibling as a collision
 * target and measures, once, how far its bottom overlaps that body. Dropping onto the body runs
 * closeCove: an 80 ms slide, an 80 ms rotation back to 0, then a 100 ms drop. A drop elsewhere
 * runs openCove, which parks the stopper beside the body and turns it upside down. Each path ends
 * by resetting the shape group and giving the bottle a hold state, "1" after closing and "2" after
 * opening.
 */
package com.pelbelor.courseware.chemistry.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.pelbelor.courseware.R;
import com.pelbelor.courseware.entity.CollisionRecordEntity;

import java.util.HashMap;

public class LimeWaterCoveView extends BaseChemistryView {
    private LimeWaterBottleView limeWaterBottleView;
    private AnimatorSet openTransAnimSet;
    private AnimatorSet closeTransAnimSet;
    /**
     * Measured in doActionDown as stopper bottom minus body top, both in the parent's coordinates;
     * zero means it has not been measured yet.
     */
    private float cove_location;//瓶塞最低端到瓶身上端的距离
    private static final String CLOSE_COVE = "CLOSE_COVE";
    private static final String OPEN_COVE = "OPEN_COVE";

    /**
     * 合上瓶塞
     */
    private void closeCove(final CollisionRecordEntity recordEntity) {
        // The vertical move is split in two: the slide leaves the stopper bottom halfLong below
        // the body top, and pushDownCove covers the rest. With cove_location 40, the slide ends at
        // body top + 20 and the drop adds 20, restoring the 40 overlap measured at touch down.
        float halfLong = cove_location / 2;
        float velocityY;
        velocityY = recordEntity.targetView.getY() + (cove_location - halfLong) - (getY() + getMeasuredHeight());
        // Horizontal shift that lines up the stopper's centre with the body's centre.
        float velocityX = recordEntity.targetView.getX() + ((float) recordEntity.targetView.getMeasuredWidth() / 2) - (getX() + ((float) getMeasuredWidth() / 2));


        final float finalHalfLong = halfLong;
        ObjectAnimator transAnimationX = ObjectAnimator.ofFloat(
                this,
                "translationX",
                getTranslationX(),
                getTranslationX() + velocityX);
        ObjectAnimator transAnimationY = ObjectAnimator.ofFloat(
                this,
                "translationY",
                getTranslationY(),
                getTranslationY() + velocityY);
        closeTransAnimSet = new AnimatorSet();
        closeTransAnimSet.playTogether(transAnimationX, transAnimationY);
        closeTransAnimSet.setDuration(80);
        closeTransAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The rotation starts only after the slide ends, and the drop starts only after
                // the rotation ends, so the three steps never overlap.
                final ViewPropertyAnimatorCompat rotationAnimator = ViewCompat.animate(LimeWaterCoveView.this).rotation(0).setDuration(80);
                rotationAnimator.setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        //模拟瓶塞掉落进瓶口
                        pushDownCove(finalHalfLong);

                    }
                }).start();

            }
        });
        closeTransAnimSet.start();
        collectAnimator(closeTransAnimSet);
    }

    /**
     * 初始化声音pool
     */
    private void initCoveView(Context context) {
        // The SoundPool allows up to 10 streams. Both clips load on a background thread, so their
        // ids are absent from the map until loading returns.
        holdPoolMap = new HashMap<>();
        //初始化声音pool
        holdSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        new Thread(new Runnable() {
            public void run() {
                holdPoolMap.put(OPEN_COVE, holdSoundPool.load(getContext(), R.raw.open_lamp_cove, 1));
                holdPoolMap.put(CLOSE_COVE, holdSoundPool.load(getContext(), R.raw.close_lamp_cove, 1));
            }
        }).start();
    }

    /**
     * 打开瓶塞
     */
    private void openCove(final CollisionRecordEntity recordEntity) {

        float velocityY;
        // Vertical shift that puts the stopper bottom level with the body bottom.
        velocityY = recordEntity.targetView.getY() + recordEntity.targetView.getMeasuredHeight() - (getY() + getMeasuredHeight());
        // Horizontal shift that puts the stopper's left edge a third of its own width past the
        // body's right edge. For example, a body at x 100 with width 60 and a stopper of width 30
        // gives a left edge at 170.
        float velocityX = recordEntity.targetView.getX() + ((float) recordEntity.targetView.getMeasuredWidth()) + ((float) getMeasuredWidth() / 3) - getX();

        ObjectAnimator transAnimationX = ObjectAnimator.ofFloat(
                this,
                "translationX",
                getTranslationX(),
                getTranslationX() + velocityX);
        ObjectAnimator transAnimationY = ObjectAnimator.ofFloat(
                this,
                "translationY",
                getTranslationY(),
                getTranslationY() + velocityY);
        openTransAnimSet = new AnimatorSet();
        openTransAnimSet.playTogether(transAnimationX, transAnimationY);
        openTransAnimSet.setDuration(80);
        openTransAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                try {
                    // Until the background load has stored the id, get returns null, and unboxing
                    // that into play's int argument throws. The catch lets the slide go on
                    // silently.
                    holdSoundPool.play(holdPoolMap.get(OPEN_COVE), 1, 1, 0, 0, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The reset runs before the 180-degree turn starts, and the bottle is told "2"
                // without waiting for the turn to finish.
                holdSlideView.resetShapeGroupAfterDragShape((ViewGroup) getParent(), LimeWaterCoveView.this);
                ViewCompat.animate(LimeWaterCoveView.this).rotation(180).setDuration(80).setListener(null).start();
                limeWaterBottleView.switchHoldState("2");

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        openTransAnimSet.start();
        collectAnimator(openTransAnimSet);
    }

    /**
     * 模拟下落，消除瓶塞与容器底部之间的间隙
     */
    private void pushDownCove(float halfLong) {
        // Drops the stopper by halfLong from wherever the slide left it.
        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(
                this,
                "translationY",
                getTranslationY(),
                getTranslationY() + halfLong);
        downAnimator.setDuration(100);
        downAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                try {
                    // Same guard against a sound id that has not loaded yet as in openCove.
                    holdSoundPool.play(holdPoolMap.get(CLOSE_COVE), 1, 1, 0, 0, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                holdSlideView.resetShapeGroupAfterDragShape((ViewGroup) getParent(), LimeWaterCoveView.this);
                limeWaterBottleView.switchHoldState("1");
            }
        });
        downAnimator.start();
        collectAnimator(downAnimator);
    }

    @Override
    public void doActionDown() {
        super.doActionDown();
        initData();
        // The target list is emptied on every touch down; if it is null, clearing is skipped.
        if (holdRecordEntities != null) {
            holdRecordEntities.clear();
        }
        // The stopper must be a direct child of a LimeWaterBottleView; any other parent makes this
        // cast throw ClassCastException.
        limeWaterBottleView = (LimeWaterBottleView) (getParent());
        int size = limeWaterBottleView.getChildCount();
        // A lone child means there is no body to collide with, so no target is recorded.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                View view = limeWaterBottleView.getChildAt(i);
                if (view instanceof LimeWaterBodyView) {
                    // Measured only on the first touch down that finds a body; later touches keep
                    // that value even after the stopper has been moved.
                    if (cove_location == 0) {
                        cove_location = getY() + getMeasuredHeight() - view.getY();
                    }
                    addOneRecordEntity(view);
                }
            }
        }
    }

    @Override
    public void doCollisionAndUp(final CollisionRecordEntity recordEntity) {
        super.doCollisionAndUp(recordEntity);
        // Posting defers the animation to the UI thread's queue, so it runs after the current
        // touch event has been handled.
        limeWaterBottleView.post(new Runnable() {
            @Override
            public void run() {
                closeCove(recordEntity);
            }
        });
    }

    @Override
    public void doLeaveAndUp(final CollisionRecordEntity recordEntity) {
        super.doLeaveAndUp(recordEntity);
        limeWaterBottleView.post(new Runnable() {
            @Override
            public void run() {
                openCove(recordEntity);
            }
        });
    }

    /**
     * Every constructor calls initCoveView, so the sound pool and map exist before any drop plays
     * a clip.
     */
    public LimeWaterCoveView(Context context) {
        super(context);
        initCoveView(context);
    }

    public LimeWaterCoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCoveView(context);
    }

    public LimeWaterCoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCoveView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LimeWaterCoveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCoveView(context);
    }

}
