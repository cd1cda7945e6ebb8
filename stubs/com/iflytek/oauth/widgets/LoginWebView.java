// Stand-in for the iFlytek oauth SDK's login WebView (the SDK is not served here): a WebView with
// JavaScript on, so the login page can reach the app's bridge.
package com.iflytek.oauth.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LoginWebView extends WebView {

    public LoginWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public LoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
