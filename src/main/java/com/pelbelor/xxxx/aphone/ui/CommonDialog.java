/*
 * Wraps an Android Dialog built from common_dialog. The constructor sets the layout and keeps its
 * title, message and two button views; the setters fill those views, and showDialog and
 * dismissDialog open and close the dialog.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;

/**
 * A prompt with a title, a message and up to two buttons; a button without a text stays hidden.
 */
public class CommonDialog {
    private final Dialog dialog;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvPositive;
    private final TextView tvNegative;

    public CommonDialog(Context context) {
        dialog = new Dialog(context);
        // setContentView must come first, because findViewById on the dialog only finds views once
        // its layout is set.
        dialog.setContentView(R.layout.common_dialog);
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvMessage = dialog.findViewById(R.id.tv_message);
        tvPositive = dialog.findViewById(R.id.tv_positive);
        tvNegative = dialog.findViewById(R.id.tv_negative);
    }

    public void setCancelableFlag(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setMessageText(String message) {
        tvMessage.setText(message);
    }

    /**
     * Any call makes the button visible, even with empty text, and replaces its earlier listener.
     * Nothing here dismisses the dialog on a click, so the listener must call dismissDialog
     * itself.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        tvPositive.setText(text);
        tvPositive.setVisibility(View.VISIBLE);
        tvPositive.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        tvNegative.setText(text);
        tvNegative.setVisibility(View.VISIBLE);
        tvNegative.setOnClickListener(listener);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
