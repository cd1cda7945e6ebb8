/*
 * Exit confirmation dialog with cancel and confirm views that report to an optional
 * OnExitConfirmListener.
 */
package com.pelbelor.xxxx.aphone.english.dialog;

import android.view.View;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.dialog.BaseFragmentDialog;
import com.pelbelor.xxxx.aphone.ui.normal.TextView;

/**
 * @content: 阅读区退出提示弹框
 */

public class ReadExitConfirmDialog extends BaseFragmentDialog {
    TextView cancelView;
    TextView confirmView;

    public static ReadExitConfirmDialog newInstance() {
        ReadExitConfirmDialog readExitConfirmDialog = new ReadExitConfirmDialog();
        return readExitConfirmDialog;
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseFragmentDialog dialog) {
        ReadExitConfirmDialog _this = this;
        cancelView = (TextView) holder.findViewById(R.id.tv_cancle);
        confirmView = (TextView) holder.findViewById(R.id.tv_confirm);
        // Cancel dismisses first and then calls onCancel.
        cancelView.setOnClickListener(v -> {
            _this.dismissAllowingStateLoss();
            if (_this.exitListener != null) {
                _this.exitListener.onCancel();
            }
        });

        // Confirm only notifies the listener and leaves the dialog open, so closing it is up to
        // the listener.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_this.exitListener != null) {
                    _this.exitListener.confirm();
                }

            }
        });
    }

    public interface OnExitConfirmListener {
        void confirm();

        void onCancel();

    }

    public void setExitListener(OnExitConfirmListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Optional. When it is null, both taps skip the callback, and only cancel still dismisses the
     * dialog.
     */
    OnExitConfirmListener exitListener;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_read_exit_confirm;
    }


}
