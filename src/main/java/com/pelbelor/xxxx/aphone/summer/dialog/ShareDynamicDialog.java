/*
 * Shows a switch that controls whether study activity is shared, starting from the shareStatus
 * passed to newInstance. Each toggle reports the new state through the optional CheckListener,
 * updates the hint text and shows a toast. The close icon dismisses the dialog.
 */
package com.pelbelor.xxxx.aphone.summer.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment;

/**
 * description :是否分享动态到同学圈
 */
public class ShareDynamicDialog extends BaseNoTitileDialogFragment {

    /**
     * 1 means on; any other value, including the default 0, shows the switch off with the off
     * hint.
     */
    private int shareStatus;
    private SwitchButton switchShare;
    private ImageView closeView;
    private TextView hintView;
    private CheckListener checkListener;

    public static ShareDynamicDialog newInstance(int shareStatus) {

        ShareDynamicDialog shareDynamicDialog = new ShareDynamicDialog();
        shareDynamicDialog.shareStatus = shareStatus;
        return shareDynamicDialog;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public void onBindView(DialogViewHolder dialog, BaseNoTitileDialogFragment fragment) {
        switchShare = (SwitchButton) dialog.findViewById(R.id.switch_share);
        hintView = (TextView) dialog.findViewById(R.id.tv_switch_hint);
        if (shareStatus==1){
            hintView.setText("已开启");
        }else{
            hintView.setText("已关闭");
        }
        closeView = (ImageView) dialog.findViewById(R.id.iv_close);
        // The state is set before the change listener is attached, so the initial value neither
        // calls CheckListener nor shows a toast.
        switchShare.setChecked(shareStatus == 1);

        switchShare.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The listener is told before the hint text changes and is skipped when none was
                // set.
                if (checkListener!=null){
                    checkListener.onChecked(isChecked);
                }
                if (isChecked){
                    hintView.setText("已开启");
                    showToast("设置成功，学习动态将分享到同学圈");
                }else{
                    hintView.setText("已关闭");
                    showToast("设置成功，已经将学习动态对他人隐藏。");
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_share_dynamic;
    }

    public interface  CheckListener{
        void onChecked(boolean isCheck);
    }
}
