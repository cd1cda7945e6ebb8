// Stand-in for the iFlytek oauth SDK's login WebViewClient (the SDK is not served here): pages of
// the login flow stay inside the login WebView.
package com.iflytek.oauth.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LoginWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
