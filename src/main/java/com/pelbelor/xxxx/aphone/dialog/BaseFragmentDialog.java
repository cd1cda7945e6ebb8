package com.pelbelor.xxxx.aphone.dialog;

import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment;

/**
 * A title-less dialog on the layout of intLayoutId() (see BaseNoTitileDialogFragment) whose
 * subclasses bind their views in bindView(holder, BaseFragmentDialog).
 */
public abstract class BaseFragmentDialog extends BaseNoTitileDialogFragment {

    public abstract void bindView(DialogViewHolder holder, BaseFragmentDialog dialog);

    @Override
    public void bindView(DialogViewHolder holder, BaseNoTitileDialogFragment dialog) {
        bindView(holder, this);
    }
}
