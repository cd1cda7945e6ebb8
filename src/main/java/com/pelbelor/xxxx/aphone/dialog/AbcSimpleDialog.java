/*
 * Set up through Builder, which writes the texts and listener straight into one dialog instance,
 * and then shown with show(activity). None of this goes into arguments, so a rebuilt copy closes
 * itself in onCreate. A click dismisses first and then reports the button's index.
 */
package com.pelbelor.xxxx.aphone.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelbelor.xxxx.aphone.R;

/**
 * The picture-book screens' small dialog: a message and two buttons. A tap on either closes it and
 * tells the listener which (0 the left button, 1 the right one).
 */
public class AbcSimpleDialog extends DialogFragment {

    public interface ClickListener {
        void onDialogClick(int which);
    }

    /**
     * Plain fields that are not saved with the fragment state. A null text shows as an empty
     * label.
     */
    private String message;
    private String leftText;
    private String rightText;
    private ClickListener listener;

    public static class Builder {
        private final AbcSimpleDialog dialog = new AbcSimpleDialog();

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setLeftText(String text) {
            dialog.leftText = text;
            return this;
        }

        public Builder setRightText(String text) {
            dialog.rightText = text;
            return this;
        }

        public Builder setOnDialogClickListener(ClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        /**
         * Returns the same instance on every call, so one Builder builds one dialog only.
         */
        public AbcSimpleDialog create() {
            return dialog;
        }
    }

    /** Shows the dialog over the activity, unless it is already showing. */
    public void show(FragmentActivity activity) {
        // Also returns without showing when the activity is finishing.
        if (isAdded() || activity.isFinishing()) {
            return;
        }
        show(activity.getSupportFragmentManager(), "AbcSimpleDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close it; only the two buttons do.
        setCancelable(false);
        if (savedInstanceState != null && listener == null) {
            // Rebuilt by the framework: its texts and listener were not kept, so it closes.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_abc_simple, container, false);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        bind((TextView) view.findViewById(R.id.tv_left), leftText, 0);
        bind((TextView) view.findViewById(R.id.tv_right), rightText, 1);
        return view;
    }

    /**
     * Sets a button's text and a click handler that closes the dialog and passes which to the
     * listener, if there is one.
     */
    private void bind(TextView button, String text, final int which) {
        button.setText(text);
        button.setOnClickListener(v -> {
            // Dismisses before calling the listener, so the listener may open another dialog. The
            // state-loss variant does not throw when the activity's state is already saved.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onDialogClick(which);
            }
        });
    }
}
