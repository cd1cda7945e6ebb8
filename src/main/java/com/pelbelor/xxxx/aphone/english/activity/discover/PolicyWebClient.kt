/*
 * Consumes every link navigation so the WebView stays on its current page. After each page loads,
 * it runs a script that passes document.title to the zhlWebView bridge.
 */
package com.pelbelor.xxxx.aphone.english.activity.discover

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

class PolicyWebClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(webview: WebView?, url: String?): Boolean {
        return true
    }
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }
    override fun onPageFinished(webview: WebView?, url: String?) {
        super.onPageFinished(webview, url)
        webview?.loadUrl("javascript:zhlWebView.setTitle(document.title)")
    }
}
