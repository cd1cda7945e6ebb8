package com.pelbelor.xxxx.aphone.english.activity.discover;

import com.pelbelor.xxxx.aphone.dialog.PermissionPurposeDialog;

/**
 * The answer to the location purpose dialog before a print: granted retries the print with the
 * page's code; denied leaves it.
 */
class LocationPermissionListener implements PermissionPurposeDialog.PermissionCallback {
    final WebViewCallbacks webViewCallbacks;
    final int code;

    LocationPermissionListener(WebViewCallbacks webViewCallbacks, int code) {
        this.webViewCallbacks = webViewCallbacks;
        this.code = code;
    }

    @Override
    public void onGranted() {
        webViewCallbacks.activity.mWebView.post(new PermissionRetryRunnable(this));
    }

    @Override
    public void onDenied() {
        webViewCallbacks.activity.toast("未开启地理位置权限，无法打印");
    }
}
