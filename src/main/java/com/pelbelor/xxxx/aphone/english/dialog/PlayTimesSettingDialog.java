/*
 * Bottom dialog offering one, two or three plays plus a cancel option. An option tap reports its
 * count to OnTimesSelectedListener and then closes the dialog. Cancel closes the dialog without
 * reporting anything.
 */
package com.pelbelor.xxxx.aphone.english.dialog;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.BaseBottomDialogFragment;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.ui.normal.TextView;

/**
 * 选择播放次数弹框
 */

public class PlayTimesSettingDialog extends BaseBottomDialogFragment {
    private TextView oneTimeView;
    private TextView twoTimesView;
    private TextView threeTimesView;
    private TextView cancelView;

    private OnTimesSelectedListener timesListener;

    public static PlayTimesSettingDialog newInstance() {
        PlayTimesSettingDialog playTimesSettingDialog = new PlayTimesSettingDialog();
        return playTimesSettingDialog;
    }

    public void setTimesListener(OnTimesSelectedListener timesListener) {
        this.timesListener = timesListener;
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseBottomDialogFragment dialog) {
        // Holds the fragment for the click lambdas below.
        PlayTimesSettingDialog _this = this;
        //点击消失即可
        oneTimeView = (TextView) holder.findViewById(R.id.tv_time_one);
        twoTimesView = (TextView) holder.findViewById(R.id.tv_time_two);
        threeTimesView = (TextView) holder.findViewById(R.id.tv_time_three);
        cancelView = (TextView) holder.findViewById(R.id.tv_cancel);
        // Cancel closes the dialog without calling the listener.
        cancelView.setOnClickListener(v -> {
            _this.dismissAllowingStateLoss();
        });
        // The listener is optional. The count is delivered before dismissal, and the dialog closes
        // whether or not a listener is set.
        oneTimeView.setOnClickListener(v -> {
            if (_this.timesListener != null) {
                timesListener.onTimesSelected(1);
            }
            _this.dismissAllowingStateLoss();
        });

        // Same pattern as the single-play option, reporting 2.
        twoTimesView.setOnClickListener(v -> {
            if (_this.timesListener != null) {
                timesListener.onTimesSelected(2);
            }
            _this.dismissAllowingStateLoss();
        });


        // Same pattern as the other options, reporting 3.
        threeTimesView.setOnClickListener(v -> {
            if (_this.timesListener != null) {
                timesListener.onTimesSelected(3);
            }
            _this.dismissAllowingStateLoss();
        });
    }

    @Override
    public void onStart() {
        setFullScreen(true);
        super.onStart();
    }

    @Override
    public int intLayoutId() {

        return R.layout.dialog_play_times_setting;
    }

    /**
     * Receives 1, 2 or 3, matching the tapped option.
     */
    public interface OnTimesSelectedListener {
        void onTimesSelected(int times);
    }

}
