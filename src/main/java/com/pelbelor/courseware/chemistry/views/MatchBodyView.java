/*
 * Match view that imitates burning by flipping between two shape states every 100 ms. switchState
 * stops any running timer first. Code "1" then starts a new Timer whose task posts each flip to
 * the UI thread, "0" restores defaultState, and "2" shows the third state. The timer is also
 * stopped when the view leaves its window.
 */
package com.pelbelor.courseware.chemistry.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import com.pelbelor.courseware.util.PPTUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 使用view,逐帧转动的方式模拟燃烧动画
 */
public class MatchBodyView extends BaseChemistryView {
    //模拟计时器 100毫秒一次
    private long timerFlag;
    private Timer mTimer;
    private TimerTask mTimerTask;

    public MatchBodyView(Context context) {
        super(context);
    }

    private void burn() {
        // Shows the first flame state at once, before the first tick arrives.
        holdSlideView.fillTargetViewState(this, holdShape.shapeStateList.get(0));
        releaseTimer();
        // A cancelled Timer cannot be scheduled again, so each burn builds a new Timer and a new
        // task.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    PPTUtils.eLog("火苗timer还在跑：" + Thread.currentThread().getName());
                    // The tick runs on the timer's own thread, so the state change is posted to
                    // the view's UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // timerFlag is never reset, so the flipping continues from the parity
                            // left by the previous burn. Starting from 0, the first tick makes it
                            // 1 and shows the second state.
                            timerFlag++;
                            if (timerFlag % 2 == 0) {
                                holdSlideView.fillTargetViewState(MatchBodyView.this, holdShape.shapeStateList.get(0));
                            } else {
                                holdSlideView.fillTargetViewState(MatchBodyView.this, holdShape.shapeStateList.get(1));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
        // The first tick fires immediately, then one follows every 100 ms.
        mTimer.schedule(mTimerTask, 0, 100);
    }

    private void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public void switchState(String switchState) {
        super.switchState(switchState);
        try {
            // Because the timer stops here, any code other than "1" leaves the flame still.
            releaseTimer();
            switch (switchState) {
                case "0":
                    holdSlideView.fillTargetViewState(this, defaultState);
                    break;
                case "1":
                    burn();
                    break;
                case "2":
                    holdSlideView.fillTargetViewState(this, holdShape.shapeStateList.get(2));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    public MatchBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MatchBodyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
