/*
 * Presents a two-button prompt in which either button dismisses the dialog and then reports the
 * tapped view to an optional ButtonClickListener. Nothing is deleted here, so the caller decides
 * by view id which choice was made. bindView binds both buttons to this fragment's onClick, and
 * onDismiss passes the dismissal on to an optional OnDismissListener.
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

public class DeleteToastDialog extends BaseNoTitileDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private Unbinder unbinder;
    private ButtonClickListener clickListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Order is dismiss, then notify with the tapped view and this dialog.
     */
    private void handleClick(View view) {
        dismissAllowingStateLoss();
        if (clickListener != null) {
            clickListener.onClick(view, this);
        }
    }

    public static DeleteToastDialog newInstance() {
        return new DeleteToastDialog();
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        // Both branches behave the same; only the view passed on differs, tv_left or tv_right.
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
        // unbinder is set only in bindView, so this depends on bindView having run.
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
        // The dialog reports its dismissal to this fragment only when there is an outside listener
        // to forward to.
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
        return R.layout.dialog_delete_toast;
    }
}
