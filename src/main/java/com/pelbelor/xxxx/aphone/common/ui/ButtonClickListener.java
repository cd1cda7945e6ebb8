package com.pelbelor.xxxx.aphone.common.ui;

import android.view.View;

import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment;

/**
 * Click on a prompt dialog's button: the clicked view and the dialog it belongs to. Dialogs that
 * call onButtonClick reach the same onClick.
 */
public interface ButtonClickListener {
    void onClick(View view, BaseNoTitileDialogFragment dialog);

    default void onButtonClick(View view, BaseNoTitileDialogFragment dialog) {
        onClick(view, dialog);
    }
}
