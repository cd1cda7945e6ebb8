/*
 * Two-button dialog whose title, content and button views are bound with ButterKnife. A tap on
 * either button goes to one ButtonClickListener, together with the tapped view and this dialog.
 * Dismissal is forwarded to an optional OnDismissListener. Neither button dismisses the dialog
 * itself, so closing it is left to the listener or the user.
 */
package com.pelbelor.xxxx.aphone.english.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment;
import com.pelbelor.xxxx.aphone.common.ui.ButtonClickListener;

/**
 * Description：有title 的dialog
 */

public class ExitToastDialog extends BaseNoTitileDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private ButtonClickListener buttonListener;
    private DialogInterface.OnDismissListener dismissListener;
    private Unbinder unbinder;

    /**
     * The listener gets the tapped view, so it can tell left from right by view id, and it gets
     * the dialog, so it can dismiss it.
     */
    private void notifyButtonClicked(View view) {
        if (null != buttonListener) {
            buttonListener.onButtonClick(view, this);
        }
    }

    public static ExitToastDialog newInstance() {
        ExitToastDialog dialog = new ExitToastDialog();
        return dialog;
    }

    public void setButtonListener(ButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    @Override
    public void onClick(View v) {
        // Taps on views other than the two buttons are ignored.
        switch (v.getId()) {
            case R.id.tv_left:
                notifyButtonClicked(v);
                break;
            case R.id.tv_right:
                notifyButtonClicked(v);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in bindView. This relies on bindView having run, because
        // unbinder is only assigned there.
        unbinder.unbind();
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The external listener runs after the base class has handled the dismissal.
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        if (null != dismissListener) {
            // Only installed when setDismissListener was called before the dialog starts. It
            // replaces the dialog's own dismiss listener, so it passes the dismissal on to
            // onDismiss, which removes the fragment and tells dismissListener.
            getDialog().setOnDismissListener( dialog -> onDismiss(dialog));
        }

        super.onStart();
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseNoTitileDialogFragment dialogFragment) {
        // Binding must come first, because the click listeners below are set on fields that
        // ButterKnife fills in.
        unbinder = ButterKnife.bind(this, holder.getRootView());
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_exit_toast;
    }

}
