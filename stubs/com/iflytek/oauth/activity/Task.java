// Stand-in for the iFlytek oauth SDK's script task (the SDK is not served here): posted to the
// login WebView, it runs the given JavaScript in the page.
package com.iflytek.oauth.activity;

import android.webkit.WebView;

public class Task implements Runnable {

    private final WebView webView;
    private final String script;

    public Task(WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        webView.evaluateJavascript(script, null);
    }
}
