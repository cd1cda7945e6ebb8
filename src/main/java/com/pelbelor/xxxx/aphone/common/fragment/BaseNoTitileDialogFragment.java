package com.pelbelor.xxxx.aphone.common.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.ui.ToastUtil;

/**
 * A dialog without a title bar whose content is the layout of intLayoutId(). After inflating it
 * calls the bind hook; subclasses override the one name they use (bindView, bindViews,
 * convertView, onBindView or initViews), and each name passes on to the next, so any of them is
 * reached. The window is transparent around the content, centred (or at the bottom), wrapped or
 * full screen; a touch outside cancels it unless turned off.
 */
public abstract class BaseNoTitileDialogFragment extends DialogFragment {
    protected Context mContext;
    private boolean cancelOnTouchOutside = true;
    private boolean fullScreen;
    private boolean showBottom;

    public abstract int intLayoutId();

    public void bindView(DialogViewHolder holder, BaseNoTitileDialogFragment dialog) {
        bindViews(holder, dialog);
    }

    public void bindViews(DialogViewHolder holder, BaseNoTitileDialogFragment dialog) {
        convertView(holder, dialog);
    }

    public void convertView(DialogViewHolder holder, BaseNoTitileDialogFragment dialog) {
        onBindView(holder, dialog);
    }

    public void onBindView(DialogViewHolder holder, BaseNoTitileDialogFragment dialog) {
        initViews(holder, dialog);
    }

    public void initViews(DialogViewHolder holder, BaseNoTitileDialogFragment dialog) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        bindView(new DialogViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = fullScreen || showBottom ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = showBottom ? Gravity.BOTTOM : Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    public void setOutsideCancelable(boolean cancel) {
        setCancelOnTouchOutside(cancel);
    }

    public void setOutCancel(boolean cancel) {
        setCancelOnTouchOutside(cancel);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void showToast(String message) {
        ToastUtil.show(mContext, message);
    }
}
