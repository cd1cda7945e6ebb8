package com.pelbelor.xxxx.aphone.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment;

/**
 * Tells the user what a permission is for before the system asks for it: "confirm" goes on to
 * the request (onGranted), "cancel" gives it up (onDenied).
 */
public class PermissionPurposeDialog extends BaseNoTitileDialogFragment {

    /** What the caller does once the user has read the purpose. */
    public interface PermissionCallback {
        void onDenied();

        void onGranted();
    }

    private String title;
    private String message;
    private PermissionCallback callback;

    public static PermissionPurposeDialog newInstance(String title, String message, PermissionCallback callback) {
        PermissionPurposeDialog dialog = new PermissionPurposeDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.callback = callback;
        return dialog;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "permission_purpose");
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_permission_purpose;
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseNoTitileDialogFragment dialog) {
        ((TextView) holder.getView(R.id.tv_title)).setText(title);
        ((TextView) holder.getView(R.id.tv_message)).setText(message);
        holder.getView(R.id.tv_cancel).setOnClickListener(v -> answer(false));
        holder.getView(R.id.tv_confirm).setOnClickListener(v -> answer(true));
    }

    private void answer(boolean granted) {
        dismissAllowingStateLoss();
        if (callback == null) {
            return;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
