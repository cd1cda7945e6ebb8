package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Covers a list while its request runs: a loading text, an empty notice (with a picture) when the
 * request brought nothing, or the error, which a tap retries. showContent uncovers the list.
 */
public class RequestLoadingView extends FrameLayout {

    public interface OnRetryListener {
        void retry();
    }

    private final TextView stateView;
    private OnRetryListener retryListener;
    private String loadingText = "正在加载...";
    private boolean error;

    public RequestLoadingView(Context context) {
        this(context, null);
    }

    public RequestLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(0xFF999999);
        stateView.setOnClickListener(v -> {
            if (error && retryListener != null) {
                showLoading(loadingText);
                retryListener.retry();
            }
        });
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public void setRetryListener(OnRetryListener listener) {
        setOnRetryListener(listener);
    }

    public void setLoadingText(String text) {
        loadingText = text;
    }

    public void showLoading(String text) {
        show(TextUtils.isEmpty(text) ? loadingText : text, 0, false);
    }

    public void showContent() {
        error = false;
        setVisibility(View.GONE);
    }

    /** Shows the notice when the list is empty, otherwise the content. */
    public void showEmpty(List<?> list, String text) {
        showEmpty(list, text, 0);
    }

    public void showEmpty(List<?> list, String text, int drawableRes) {
        if (list != null && !list.isEmpty()) {
            showContent();
            return;
        }
        show(text, drawableRes, false);
    }

    /** The same as showEmpty: the content when the list has items, else the notice. */
    public void showResult(List<?> list, String emptyText) {
        showEmpty(list, emptyText);
    }

    /** The notice when there is no data object, otherwise the content. */
    public void showEmpty(Object data, String text) {
        if (data != null) {
            showContent();
        } else {
            show(text, 0, false);
        }
    }

    public void hideLoading() {
        showContent();
    }

    public void hide() {
        showContent();
    }

    public void showError(String message) {
        show(message, 0, true);
    }

    /** The text shown now, or null while the content is uncovered. */
    public CharSequence getStateText() {
        return getVisibility() == View.VISIBLE ? stateView.getText() : null;
    }

    private void show(String text, int drawableRes, boolean isError) {
        error = isError;
        stateView.setText(text);
        stateView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        setVisibility(View.VISIBLE);
    }
}
