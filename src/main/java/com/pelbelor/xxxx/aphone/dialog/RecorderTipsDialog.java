/*
 * Recording overlay that inflates dialog_recorder_tips and switches it between a recording view
 * with a volume meter, a cancel view and a too-short warning. Injection happens in onCreate, so
 * every state method first requires isShowing and non-null views and silently does nothing
 * otherwise. Each show resets the overlay to the recording state with the slide-up hint, after
 * which the caller drives level and state changes during the gesture. Only showTips hops to the UI
 * thread; the remaining methods change views directly, so they must be called on it.
 */
package com.pelbelor.xxxx.aphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.xxxx.aphone.R;

import zhl.common.base.BaseActivity;
import zhl.common.utils.ClickUtil;

public class RecorderTipsDialog extends Dialog {

    @ViewInject(R.id.iv_mike)
    ImageView micIcon;

    @ViewInject(R.id.iv_volume)
    ImageView volumeIcon;

    @ViewInject(R.id.iv_time_short)
    ImageView timeShortIcon;

    @ViewInject(R.id.iv_cancel)
    ImageView cancelIcon;

    @ViewInject(R.id.tv_tips)
    TextView tipsText;

    @ViewInject(R.id.ll_volume)
    LinearLayout volumeLayout;

    /**
     * Consulted only in onCreate, so changing it after the first show has no effect on placement.
     */
    private boolean centered = false;

    /**
     * 是否居中
     */
    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public RecorderTipsDialog(@NonNull Context context) {
        this(context, R.style.recorder_dialog);
    }

    private BaseActivity activity;

    /**
     * Pixel value of 120 dp, used by onCreate as the top margin of the volume block when not
     * centered.
     */
    private int topMargin;
    public RecorderTipsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        activity = (BaseActivity) context;
        topMargin = ClickUtil.dpToPx(activity,120.0F);
    }

    private void initViews() {
    }

    /**
     * 显示提示
     */
    public void showTips(String tips) {
        if(!isShowing()){
            return;
        }
        // Runs the text change on the UI thread, so callers on other threads may use it; isShowing
        // is still tested on the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tipsText != null) {
                    // Drops the red background that showReleaseToCancel may have set.
                    tipsText.setBackground(null);
                    tipsText.setText(tips);
                }
            }
        });
    }

    public void setVolumeLevel(int i) {
        if (isShowing() && volumeIcon != null) {
            // Eight bands of about 12.5 each: a level of 60 falls in 51 to 62 and picks the fifth
            // image, 0 or less picks the first, and anything over 87 picks the eighth.
            if (i <= 12) {
                volumeIcon.setBackgroundResource(R.drawable.recorder_volume_one);
            } else if (i <= 25) {
                volumeIcon.setBackgroundResource(R.drawable.recorder_volume_two);
            } else if (i <= 37) {
                volumeIcon.setBackgroundResource(R.drawable.recorder_volume_three);
            } else if (i <= 50) {
                volumeIcon.setBackgroundResource(R.drawable.recorder_volume_four);
            } else if (i <= 62) {
                volumeIcon.setBackgroundResource(R.drawable.recorder_volume_five);
            } else if (i <= 75) {
                volumeIcon.setBackgroundResource(R.drawable.recorder_volume_six);
            } else if (i <= 87) {
                volumeIcon.setBackgroundResource(R.drawable.recorder_volume_seven);
            } else {
                volumeIcon.setBackgroundResource(R.drawable.recorder_volume_eight);
            }
        }
    }

    public void showRecordingState() {
        if (isShowing()) {
            if (timeShortIcon != null) {
                timeShortIcon.setVisibility(View.GONE);
            }
            if (cancelIcon != null) {
                cancelIcon.setVisibility(View.GONE);
            }
            if (micIcon != null) {
                micIcon.setVisibility(View.VISIBLE);
            }
            if (volumeIcon != null) {
                volumeIcon.setVisibility(View.VISIBLE);
            }
            if (tipsText != null) {
                tipsText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showCancelIcon() {
        if (isShowing()) {
            if (timeShortIcon != null) {
                timeShortIcon.setVisibility(View.GONE);
            }
            if (micIcon != null) {
                micIcon.setVisibility(View.GONE);
            }
            if (volumeIcon != null) {
                volumeIcon.setVisibility(View.GONE);
            }
            if (cancelIcon != null) {
                cancelIcon.setVisibility(View.VISIBLE);
            }
            if (tipsText != null) {
                tipsText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showSlideUpHint() {
        if (isShowing()) {
            showRecordingState();
            if (tipsText != null) {
                tipsText.setBackground(null);
                tipsText.setText("上滑，取消录音");
            }
        }
    }

    public void showTooShortWarning() {
        if (isShowing()) {
            if (micIcon != null) {
                micIcon.setVisibility(View.GONE);
            }
            if (volumeIcon != null) {
                volumeIcon.setVisibility(View.GONE);
            }
            if (cancelIcon != null) {
                cancelIcon.setVisibility(View.GONE);
            }
            if (timeShortIcon != null) {
                timeShortIcon.setVisibility(View.VISIBLE);
            }
            if (tipsText != null) {
                tipsText.setVisibility(View.VISIBLE);
                // The background is reset so a red tip from a cancel state doesn't persist into
                // this warning.
                tipsText.setBackground(null);
                tipsText.setText("录音时间太短");
            }
        }
    }

    public void showReleaseToCancel() {
        if (isShowing()) {
            // Delegates the icon switch to showCancelIcon and then highlights the tip in red.
            showCancelIcon();
            if (tipsText != null) {
                tipsText.setBackground(activity.getResources().getDrawable(R.drawable.bg_red_solid_round_3dp));
                tipsText.setText("松开，取消录音");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.TOP);
        setContentView(R.layout.dialog_recorder_tips);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // -1 equals MATCH_PARENT, making the top-anchored window full-screen.
        lp.width = -1;
        lp.height = -1;
        getWindow().setAttributes(lp);//这里设置属性
        setCancelable(true);
        // Binds the annotated fields; the volumeLayout access below would fail if this came later.
        ViewUtils.inject(this, getWindow().getDecorView());

        FrameLayout.LayoutParams volumeLayoutParams = (FrameLayout.LayoutParams) volumeLayout.getLayoutParams();
        // Centered puts the block in the middle of the screen; otherwise it is horizontally
        // centered and offset down by topMargin.
        if (centered) {
            volumeLayoutParams.gravity = Gravity.CENTER;
        } else {
            volumeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            volumeLayoutParams.topMargin = topMargin;
        }
        volumeLayout.setLayoutParams(volumeLayoutParams);

        initViews();
    }


    @Override
    public void show() {
        super.show();
        // By this point onCreate has bound the views, so every show starts from the recording
        // state with the slide-up hint.
        showSlideUpHint();
    }
}
