/*
 * Shows a two-button prompt. Either button dismisses the dialog and then hands the tapped view to
 * an optional ButtonClickListener, which tells the buttons apart by view id. bindView binds the
 * views and makes this fragment their click handler, onClick routes both ids into handleClick, and
 * onDismiss forwards to an optional dismiss listener. Both listeners are plain fields set after
 * newInstance, so they are lost if the system recreates the fragment.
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

public class ConnectBluetoothToastDialog extends BaseNoTitileDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private Unbinder unbinder;
    private ButtonClickListener clickListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Dismisses before notifying, so the listener runs with the dismissal already requested and
     * receives this dialog as its second argument.
     */
    private void handleClick(View view) {
        dismissAllowingStateLoss();
        if (clickListener != null) {
            clickListener.onClick(view, this);
        }
    }

    public static ConnectBluetoothToastDialog newInstance() {
        return new ConnectBluetoothToastDialog();
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                handleClick(v);
                break;
            case R.id.tv_right:
                handleClick(v);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in bindView, so this depends on bindView having run for this
        // view.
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
        // Makes this fragment the dialog's dismiss listener only when an outside listener exists,
        // so onDismiss runs and can forward to it.
        if (dismissListener != null) {
            getDialog().setOnDismissListener(this);
        }
        super.onStart();
    }

    @Override
    public void bindView(DialogViewHolder viewHolder, BaseNoTitileDialogFragment fragment) {
        unbinder = ButterKnife.bind(this, viewHolder.getView());
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_connect_bluetooth_toast;
    }
}
