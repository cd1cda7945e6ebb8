/*
 * Shows a full-screen 3-2-1 countdown over a pulsing background, then reports completion. start2
 * shows the dialog and starts a worker thread that posts one step to the handler every 700 ms.
 * Steps 3 to 1 set the digit and replay a shared scale pulse. Step 0 runs a short grow animation;
 * when it ends, the views are hidden, the dialog is dismissed and the OnCountdownListener is
 * called. stop interrupts that thread and hides and dismisses the dialog at once. A custom
 * background must be stored before initViews runs, which the three-argument constructor does.
 */
package com.pelbelor.xxxx.aphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;

public class CountdownDialog extends Dialog {

    private TextView countText;
    private View countBackground;
    private OnCountdownListener listener;
    private AnimationSet animationSet;
    /**
     * Bound to the looper of the thread that constructs the dialog, so every posted step and its
     * view changes run there rather than on the worker thread.
     */
    private Handler handler = new Handler();
    private Thread thread;
    /**
     * Zero keeps the layout's own background; only the three-argument constructor sets it.
     */
    private int backgroundResource;

    public CountdownDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Back presses can't close the dialog; it ends only through stop or by reaching zero.
        setCancelable(false);
        setContentView(R.layout.newdialog_time_count_down);
        countText = (TextView) findViewById(R.id.tv_time_count);
        countBackground = (View) findViewById(R.id.rl_time_count_bg);

        // This reads the field, so the constructor must assign backgroundResource before calling
        // initViews; the other constructors leave it 0 and skip this step.
        if (backgroundResource != 0) {
            countBackground.setBackgroundResource(backgroundResource);
        }
    }

    public void stop () {
        if (thread != null) {
            // Interrupting the sleep sends the worker into its catch, which dismisses the dialog
            // and leaves the loop, so no further digits are posted.
            thread.interrupt();

        }
        countBackground.clearAnimation();
        countText.setVisibility(View.GONE);
        countBackground.setVisibility(View.GONE);

        dismiss();
    }

    public interface OnCountdownListener {
        public void onCountdownFinished();
    }
    public void setOnCountdownListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    public void start2() {

        // Shows the first digit immediately and makes visible again the views that an earlier stop
        // or finish hid.
        countText.setText("3");
        countText.setVisibility(View.VISIBLE);
        countBackground.setVisibility(View.VISIBLE);
        // Built once and reused for every digit: a 350 ms accelerating grow to 1.6x about the
        // centre, then from 350 ms a decelerating scale by 0.625. Since 1.6 × 0.625 = 1.0, each
        // 700 ms pulse ends at the original size, in step with the 700 ms sleep.
        if (animationSet == null) {
            animationSet = new AnimationSet(false);
            Animation scaleAnimation_part1 = new ScaleAnimation(1.0f, 1.6f, 1.0f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
            Animation scaleAnimation_part2 = new ScaleAnimation(1.0f, 0.625f, 1.0f, 0.625f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);

            scaleAnimation_part1.setDuration(350);
            scaleAnimation_part1.setInterpolator(new AccelerateInterpolator());
            scaleAnimation_part2.setInterpolator(new DecelerateInterpolator());
            scaleAnimation_part2.setDuration(350);
            scaleAnimation_part2.setStartOffset(350);

            animationSet.addAnimation(scaleAnimation_part1);
            animationSet.addAnimation(scaleAnimation_part2);
        }
        show();
        thread = new Thread() {
            public void run() {
                // Posts 3, 2, 1 and 0 about 700 ms apart, at roughly 0, 700, 1400 and 2100 ms. The
                // listener therefore fires about 2300 ms after start2, once the 200 ms final
                // animation has ended.
                for (int i = 3; i >= 0; i--) {
                    final String s = String.valueOf(i);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (s.equals("0")) {
                                // The zero step never shows a "0" digit; it grows the background
                                // 1.7x and does the cleanup and callback only when that animation
                                // ends.
                                Animation animation_3 = new ScaleAnimation(1.0f, 1.7f, 1.0f, 1.7f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
                                animation_3.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }
                                    public void onAnimationEnd(Animation animation) {
                                        countText.setVisibility(View.GONE);
                                        countBackground.setVisibility(View.GONE);
                                        dismiss();
                                        if (listener != null) {
                                            listener.onCountdownFinished();
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                animation_3.setInterpolator(new AccelerateInterpolator(1.0f));
                                animation_3.setDuration(200);
                                countBackground.startAnimation(animation_3);

                            }else {
                                countText.setText(s);
                                countBackground.startAnimation(animationSet);
                            }

                        }
                    });

                    try {
                        sleep(700);
                    } catch (InterruptedException e) {
                        dismiss();
                        break;
                    }
                }

            }
        };
        thread.start();

    }

    public CountdownDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public CountdownDialog(Context context, int themeResId, int backgroundResource) {
        super(context, themeResId);
        this.backgroundResource = backgroundResource;
        initViews();
    }

    public CountdownDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }
}
