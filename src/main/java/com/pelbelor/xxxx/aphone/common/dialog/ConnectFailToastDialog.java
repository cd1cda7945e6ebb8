/*
 * Shows a single-button failure prompt; tapping the button dismisses the dialog and then passes
 * the view to an optional ButtonClickListener. bindView binds the button and makes this fragment
 * its click handler, onClick routes the button's id to handleClick, and onDismiss forwards to an
 * optional dismiss listener. Both listeners live only in fields, so set them after newInstance
 * each time the dialog is shown.
 */
package com.pelbelor.xxxx.aphone.common.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment;
import com.pelbelor.xxxx.aphone.common.ui.ButtonClickListener;

public class ConnectFailToastDialog extends BaseNoTitileDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_check)
    TextView tvCheck;

    private Unbinder unbinder;
    private ButtonClickListener clickListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * The dismissal comes first, then the listener gets the tapped view and this dialog.
     */
    private void handleClick(View view) {
        dismissAllowingStateLoss();
        if (clickListener != null) {
            clickListener.onClick(view, this);
        }
    }

    public static ConnectFailToastDialog newInstance() {
        return new ConnectFailToastDialog();
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        // Ids other than tv_check fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.tv_check:
                handleClick(v);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on bindView having assigned unbinder.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // With no dismiss listener there is nothing to forward, so the dialog's dismiss listener
        // is left unchanged.
        if (dismissListener != null) {
            getDialog().setOnDismissListener(this);
        }
        super.onStart();
    }

    @Override
    public void bindView(DialogViewHolder viewHolder, BaseNoTitileDialogFragment fragment) {
        unbinder = ButterKnife.bind(this, viewHolder.getView());
        tvCheck.setOnClickListener(this);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_connect_fail_toast;
    }
}
