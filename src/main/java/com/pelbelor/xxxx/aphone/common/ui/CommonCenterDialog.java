/*
 * Shows a two-button confirmation. Its texts travel in the fragment arguments as one serialized
 * ComDialog, so they survive the framework rebuilding the dialog, but the button listener is a
 * plain field and does not. Build it with newInstance, then call setOnButtonClickListener, then
 * show.
 */
package com.pelbelor.xxxx.aphone.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.ComDialog;

/**
 * A centred dialog with a title, a message and two buttons (tv_left, tv_right). A tap on either
 * button goes to the choice listener with the dialog, which the listener dismisses.
 */
public class CommonCenterDialog extends DialogFragment {
    private static final String KEY_DIALOG = "dialog";

    /**
     * Not saved with the fragment state, so after a rebuild it is null and either button only
     * closes the dialog.
     */
    private OnChoiceListener listener;

    public interface OnChoiceListener {
        void onButtonClick(View v, DialogFragment dlg);
    }

    public static CommonCenterDialog newInstance(ComDialog comDialog) {
        CommonCenterDialog dialog = new CommonCenterDialog();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DIALOG, comDialog);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnButtonClickListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "CommonCenterDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_center, container, false);
        // Throws IllegalStateException when the dialog was made without arguments, as by the bare
        // constructor rather than newInstance.
        ComDialog comDialog = (ComDialog) requireArguments().getSerializable(KEY_DIALOG);
        ((TextView) view.findViewById(R.id.tv_title)).setText(comDialog.title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(comDialog.content);
        TextView left = view.findViewById(R.id.tv_left);
        TextView right = view.findViewById(R.id.tv_right);
        left.setText(comDialog.left);
        right.setText(comDialog.right);
        // One handler serves both buttons. The listener tells them apart by the clicked view, for
        // instance by its id tv_left or tv_right, and must dismiss the dialog itself.
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.onButtonClick(v, this);
            } else {
                dismiss();
            }
        };
        left.setOnClickListener(click);
        right.setOnClickListener(click);
        return view;
    }
}
