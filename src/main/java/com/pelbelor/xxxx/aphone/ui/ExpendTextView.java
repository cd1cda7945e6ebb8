/*
 * Collapses a TextView to maxLinesCollapsed lines with an ellipsis once its first layout shows
 * more lines, and toggles it open or closed when the text or an optional expand view is clicked. A
 * click starts a background thread that sends one line count every 20 ms to a Handler created on
 * the main thread. That Handler applies setMaxLines and flips expandState when the collapsed or
 * full count is reached. setExpendClickView should be called before the first layout, so the
 * collapse pass can show the expand view.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 可展开收缩文本
 */

public class ExpendTextView extends TextView {
    /** 默认行数 */
    private static int maxLinesCollapsed = 1;
    /** 全文行数 */
    private int fullLineCount = 0;
    /** 是否已完成行数计算 */
    public boolean layoutMeasured = false;
    /**
     * May be this view itself; visibility is only changed when it is a separate view, so the text
     * is never hidden.
     */
    private View expandView;
    private Handler uiHandler;
    /** 0表示无需展开，1表示处于收缩状态，2表示处于展开状态 */
    private int expandState = 0;

    public ExpendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    public ExpendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public ExpendTextView(Context paramContext) {
        super(paramContext);
        registerLayoutListener();
    }

    /**
     * Nothing happens in state 0. Expanding from 1 collapsed line to 4 sends 2, 3, 4 and 5, so the
     * state turns 2 at 4; collapsing sends 3, 2 and 1, so the state turns 1 at 1.
     */
    private void animateLines() {
        if (expandState == 1) {// 展开动画
            new Thread() {
                public void run() {
                    int i = maxLinesCollapsed;
                    while (true) {
                        if (i > fullLineCount) {
                            return;
                        }

                        Message msg = new Message();
                        msg.what = (1 + i);
                        uiHandler.sendMessage(msg);
                        try {
                            Thread.sleep(20L);
                        } catch (InterruptedException localInterruptedException) {
                            localInterruptedException.printStackTrace();
                        }

                        i++;
                    }
                }
            }.start();

            return;
        }
        if (expandState == 2) {// 收缩动画
            new Thread() {
                public void run() {
                    int i = fullLineCount;
                    while (true) {
                        if (i <= maxLinesCollapsed) {
                            return;
                        }

                        Message msg = new Message();
                        msg.what = i - 1;
                        uiHandler.sendMessage(msg);
                        try {
                            Thread.sleep(20L);
                        } catch (InterruptedException localInterruptedException) {
                            localInterruptedException.printStackTrace();
                        }

                        i--;
                    }
                }
            }.start();
        }

    }

    /**
     * Both the expand view and the text react to clicks, and calling this again replaces the
     * listeners.
     */
    private void bindClickListeners() {
        if (expandView != null) {
            expandView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateLines();
                }
            });
        }
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                animateLines();
            }
        });
    }

    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread running the layout listener, so setMaxLines runs on the UI thread.
        uiHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int i = msg.what;

                setMaxLines(i);
                postInvalidate();

                // The state flips only on the exact end counts; intermediate counts just change
                // the visible lines.
                if (i == maxLinesCollapsed) {
                    expandState = 1;
                    if (expandView != null) {
                        expandView.setSelected(false);
                    }
                } else if (i == fullLineCount) {
                    expandState = 2;
                    if (expandView != null) {
                        expandView.setSelected(true);
                    }
                }
            }
        };
    }

    /**
     * 注册布局监听，计算全文行数并在需要时收起文本
     */
    public void registerLayoutListener() {
        // The listener stays registered, but layoutMeasured limits the work to the first layout
        // with more than one line; single-line text is checked again on every layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if ((getLineCount() > 1) && !layoutMeasured) {
                    fullLineCount = getLineCount();
                    if (fullLineCount > maxLinesCollapsed) {
                        setMaxLines(maxLinesCollapsed);
                        expandState = 1;
                        if (expandView != null && expandView != ExpendTextView.this) {
                            expandView.setVisibility(View.VISIBLE);
                            expandView.setSelected(false);
                        }
                        setEllipsize(TextUtils.TruncateAt.END);
                        // The handler exists only after this collapse, and state 0 keeps
                        // animateLines from sending before it.
                        initHandler();
                    } else {
                        expandState = 0;
                        if (expandView != null && expandView != ExpendTextView.this) {
                            expandView.setVisibility(View.INVISIBLE);
                        }
                    }

                    layoutMeasured = true;
                }
            }
        });
    }

    /**
     * 设置监听View
     */
    public void setExpendClickView(View expandView) {
        this.expandView = expandView;
        bindClickListeners();
    }

    /**
     * 禁用全文按钮
     */
    public void setExpendEnabled(boolean enabled) {
        // Only disabling is handled; passing true leaves the current state as it is.
        if (!enabled) {
            // Integer.MAX_VALUE removes the line limit; expandState 0 stops clicks from animating.
            setMaxLines(2147483647);
            expandState = 0;
            if (expandView != null && expandView != this) {
                expandView.setVisibility(View.INVISIBLE);
            }
            postInvalidate();
        }
    }

    /**
     * 设置最大收缩行数
     * @param maxLines
     */
    public void setExpendMaxLines(int maxLines) {
        // The value is static, so it applies to every instance, and it only takes effect on a
        // later first-layout collapse or animation.
        maxLinesCollapsed = maxLines;
    }
}
