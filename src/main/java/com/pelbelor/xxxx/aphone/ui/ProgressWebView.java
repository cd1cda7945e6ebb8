package com.pelbelor.xxxx.aphone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view for its web pages: it tells a ProgressWebViewListener when a page starts,
 * finishes or fails, and when the page asks to be closed (the script call app.closePage()). When
 * setNeedOnErrorExit is on, a failed load closes the screen given to setOnErrorExitActivity. The
 * page's print, capture and picture-edit calls (app.print, app.capture, ...) go to an
 * OnWebActionListener.
 */
public class ProgressWebView extends WebView {

    /** What the page did; each hook does nothing unless overridden. */
    public static class ProgressWebViewListener {
        public void onLoadFinished(WebView webView, String url) {
        }

        public void onReloadChanged(WebView webView, boolean isReload) {
        }

        public void onPageStarted(WebView webView, String url) {
        }

        public void onReceivedError(WebView webView, String errorCode, String failingUrl) {
        }

        public void onPageClosed() {
        }

        public void onNeedReload(boolean needReload) {
        }
    }

    /** The page's own actions (print, screenshot capture, picture edit), as its host screen handles them. */
    public interface OnWebActionListener {
        void openPicEdit(String picPath, String picId);

        void checkLocationPermission(int code);

        void hideLoading();

        void showCaptureLoading();

        void onCapture(String filePath, int uploadSource, boolean isDimension, String questionIds, boolean dither);
    }

    private ProgressWebViewListener listener = new ProgressWebViewListener();
    private OnWebActionListener webActionListener;
    private boolean needOnErrorExit = true;
    private BaseStatisticsActivity errorExitActivity;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), "app");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(ProgressWebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                listener.onLoadFinished(ProgressWebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    loadFailed(String.valueOf(error.getErrorCode()), request.getUrl().toString());
                }
            }
        });
    }

    /** A load that failed: the listener hears of it, and the screen closes when set to. */
    void loadFailed(String errorCode, String failingUrl) {
        listener.onReceivedError(this, errorCode, failingUrl);
        listener.onNeedReload(true);
        if (needOnErrorExit && errorExitActivity != null) {
            errorExitActivity.finish();
        }
    }

    public void setProgressWebViewListener(ProgressWebViewListener listener) {
        this.listener = listener == null ? new ProgressWebViewListener() : listener;
    }

    public void setNeedOnErrorExit(boolean needOnErrorExit) {
        this.needOnErrorExit = needOnErrorExit;
    }

    public void setOnErrorExitActivity(BaseStatisticsActivity activity) {
        errorExitActivity = activity;
    }

    public void loadPageUrl(String url) {
        loadUrl(url);
    }

    public void loadWebUrl(String url) {
        loadUrl(url);
    }

    /** The host screen stopped: the page's timers and media stop with it. */
    public void onHostStop() {
        pauseTimers();
    }

    public void setOnWebActionListener(OnWebActionListener webActionListener) {
        this.webActionListener = webActionListener;
    }

    /** Before a print: the page is brought back to its top, so the print starts at its beginning. */
    public void prepareForPrint() {
        scrollTo(0, 0);
    }

    /** The page's own "close me". */
    public void closePage() {
        listener.onPageClosed();
    }

    private class PageBridge {
        @JavascriptInterface
        public void closePage() {
            post(ProgressWebView.this::closePage);
        }

        // The page's actions, each handed to the host's OnWebActionListener on the view's thread.
        @JavascriptInterface
        public void openPicEdit(String picPath, String picId) {
            post(() -> {
                if (webActionListener != null) {
                    webActionListener.openPicEdit(picPath, picId);
                }
            });
        }

        @JavascriptInterface
        public void print(int code) {
            post(() -> {
                if (webActionListener != null) {
                    webActionListener.checkLocationPermission(code);
                }
            });
        }

        @JavascriptInterface
        public void hideLoading() {
            post(() -> {
                if (webActionListener != null) {
                    webActionListener.hideLoading();
                }
            });
        }

        @JavascriptInterface
        public void showCaptureLoading() {
            post(() -> {
                if (webActionListener != null) {
                    webActionListener.showCaptureLoading();
                }
            });
        }

        @JavascriptInterface
        public void capture(String filePath, int uploadSource, boolean isDimension, String questionIds, boolean dither) {
            post(() -> {
                if (webActionListener != null) {
                    webActionListener.onCapture(filePath, uploadSource, isDimension, questionIds, dither);
                }
            });
        }
    }
}
