/*
 * A full-size overlay that stacks a centred progress bar and two centred texts, one for empty and
 * one for error; show keeps exactly one of the three visible. It starts in the loading state. Taps
 * on the error text go to the error click listener if one is set. bind ties that listener to an
 * activity or fragment lifecycle and clears it on ON_DESTROY, so a tap after destruction does
 * nothing.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelbelor.xxxx.aphone.R;

/**
 * Covers a screen's content with one of three states: loading, empty or error. A tap on the error
 * state goes to the error click listener, until the screen it is bound to is destroyed.
 */
public class LoadingLayout extends FrameLayout {
    private final ProgressBar loadingView;
    private final TextView emptyView;
    private final TextView errorView;
    private View.OnClickListener errorClickListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An opaque background plus clickable, so the content below is hidden and taps on the
        // overlay do not reach it.
        setBackgroundColor(0xFFF5F6F8);
        setClickable(true);
        loadingView = new ProgressBar(context);
        loadingView.setId(R.id.loading_layout_loading);
        emptyView = stateText(context, R.id.loading_layout_empty, "暂无数据");
        errorView = stateText(context, R.id.loading_layout_error, "加载失败，点击重试");
        // This listener forwards to errorClickListener at tap time, so setErrorClickListener can
        // be called at any time, before or after the error state is shown.
        errorView.setOnClickListener(v -> {
            if (errorClickListener != null) {
                errorClickListener.onClick(v);
            }
        });
        // The progress bar is added last, after the two texts that stateText adds, so it sits on
        // top of them.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showLoading();
    }

    private TextView stateText(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(0xFF999999);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        errorClickListener = listener;
    }

    public void bind(Activity activity) {
        // An activity that is not a LifecycleOwner is not bound, and its listener is never
        // cleared.
        if (activity instanceof LifecycleOwner) {
            bind((LifecycleOwner) activity);
        }
    }

    public void bind(Fragment fragment) {
        bind((LifecycleOwner) fragment);
    }

    private void bind(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                errorClickListener = null;
            }
        });
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View state) {
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
    }
}
