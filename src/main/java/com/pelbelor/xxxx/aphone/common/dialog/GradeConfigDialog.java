/*
 * Shows the school term detected for a grade configuration and reports the user's answer through
 * DismissCallback. newInstance stores the entity and makes the dialog cancelable, including by a
 * touch outside it, and bindView fills the text from the entity. Each button sets dismissResult
 * before dismissing, and onDismiss passes the entity and that result to the callback. Every
 * dismissal reaches the callback, and a back press or outside touch keeps the default 0.
 */
package com.pelbelor.xxxx.aphone.common.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment;
import com.pelbelor.xxxx.aphone.entity.GradeConfigEntity;
import com.pelbelor.xxxx.aphone.util.constant.Constants;

public class GradeConfigDialog extends BaseNoTitileDialogFragment {
    @BindView(R.id.iv_exit)
    AppCompatTextView tvExit;
    @BindView(R.id.tv_ok)
    AppCompatTextView tvOk;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_content)
    AppCompatTextView tvContent;
    @BindView(R.id.tv_grade)
    AppCompatTextView tvGrade;
    public DismissCallback dismissCallback;
    private Unbinder unbinder;
    private GradeConfigEntity entity;
    /**
     * 0 means cancel and 1 means confirm; it stays 0 unless tv_ok is tapped.
     */
    private int dismissResult = 0;

    private void updateContent() {
        // A volume of 1 picks the first-term label; any other value, such as 2, picks the
        // second-term label.
        String volumeName = entity.volume == 1 ? "上学期" : "下学期";
        String gradeName = "【" + Constants.getGradeName(entity.grade_id, entity.volume) + "】";
        String fullTitle = "系统检测到当前时间为" + volumeName;
        tvContent.setText(fullTitle);
        tvGrade.setText(gradeName);
    }

    public static GradeConfigDialog newInstance(GradeConfigEntity entity) {
        GradeConfigDialog configDialog = new GradeConfigDialog();
        configDialog.entity = entity;
        configDialog.setCancelable(true);
        configDialog.setOutsideCancelable(true);
        return configDialog;
    }


    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }


    @Override
    public void onDestroy() {
        // The null check covers a dialog whose bindView never ran, so unbinder was never assigned.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // This also fires after the early dismissal in bindView when entity is null, so the
        // callback must accept a null entity with result 0.
        if (dismissCallback != null)
            dismissCallback.onResult(entity, dismissResult);
    }

    @OnClick({R.id.iv_exit, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                dismissResult = 0;
                dismissAllowingStateLoss();
                break;
            case R.id.tv_ok:
                // Example: tapping tv_ok sets 1 and dismisses, and onDismiss then calls
                // onResult(entity, 1).
                dismissResult = 1;
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void bindView(DialogViewHolder viewHolder, BaseNoTitileDialogFragment dialogFragment) {
        unbinder = ButterKnife.bind(this, viewHolder.getView());
        if (entity == null) {
            // Recreated by the system without newInstance, so there is no grade to confirm.
            dismissAllowingStateLoss();
            return;
        }
        updateContent();
    }

    @Override
    public int intLayoutId() {
        return R.layout.grade_config_layout;
    }

    public interface DismissCallback {
        /**
         * @param result 0,cancel;1 ,ok
         */
        void onResult(GradeConfigEntity entity, int result);
    }
}
