package com.pelbelor.xxxx.aphone.common.dialog;

import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment;

import zhl.common.base.ProgressDialogFragment;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestInfo;

/**
 * A no-title dialog that sits at the bottom of the screen across its width. Its bind hooks take
 * the bottom dialog (bindView, bindViews or onBindView, each passing on to the next). Requests it
 * sends are tagged with the dialog and cancelled when its view goes, so no answer reaches a closed
 * dialog; showLoading/hideLoading put a loading dialog over it meanwhile.
 */
public abstract class BaseBottomDialogFragment extends BaseNoTitileDialogFragment {
    private ProgressDialogFragment loadingDialog;

    public BaseBottomDialogFragment() {
        setShowBottom(true);
    }

    @Override
    public final void bindView(DialogViewHolder holder, BaseNoTitileDialogFragment dialog) {
        bindView(holder, this);
    }

    public void bindView(DialogViewHolder holder, BaseBottomDialogFragment dialog) {
        bindViews(holder, dialog);
    }

    public void bindViews(DialogViewHolder holder, BaseBottomDialogFragment dialog) {
        onBindView(holder, dialog);
    }

    public void onBindView(DialogViewHolder holder, BaseBottomDialogFragment dialog) {
    }

    public void executeRequest(RequestInfo request, RequestCallback callback) {
        request.setTag(hashCode());
        RequestExecutor.execute(request, callback);
    }

    @Override
    public void onDestroyView() {
        RequestExecutor.cancelByTag(hashCode());
        super.onDestroyView();
    }

    /** Shows a loading dialog over this one until hideLoading. */
    public void showLoading() {
        hideLoading();
        loadingDialog = ProgressDialogFragment.newInstance(0, null, null, false);
        loadingDialog.show(getChildFragmentManager(), "loading");
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
