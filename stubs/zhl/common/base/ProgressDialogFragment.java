/*
 * Stand-in for the maker's framework class zhl.common.base.ProgressDialogFragment (not served by
 * any registry): a loading dialog with a message. It shows the caller's layout (the message goes
 * into its first TextView) or, with layout 0, a spinner and the message built in code; cancelling
 * it (when cancelable) tells the cancel listener.
 */
package zhl.common.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class ProgressDialogFragment extends DialogFragment {
    private int layoutRes;
    private String message;
    private DialogInterface.OnCancelListener cancelListener;
    private boolean hideWhenShown;

    public static ProgressDialogFragment newInstance(@LayoutRes int layoutRes, String message,
                                                     DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.layoutRes = layoutRes;
        fragment.message = message;
        fragment.cancelListener = cancelListener;
        fragment.setCancelable(cancelable);
        return fragment;
    }

    /** Shows the dialog over the activity, also after its state was saved; a finishing activity gets none. */
    public void show(FragmentActivity activity, String tag) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /** Dismisses the dialog, also one whose show is still pending. */
    void hide() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        } else {
            hideWhenShown = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (hideWhenShown) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        View content = layoutRes != 0 ? LayoutInflater.from(requireContext()).inflate(layoutRes, null) : defaultContent();
        TextView text = firstText(content);
        if (text != null && message != null) {
            text.setText(message);
        }
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private View defaultContent() {
        LinearLayout box = new LinearLayout(requireContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        return box;
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
