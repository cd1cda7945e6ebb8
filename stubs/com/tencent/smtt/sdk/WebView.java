/*
 * Stand-in for Tencent's X5 web view com.tencent.smtt.sdk.WebView (the X5 core is not served and
 * cannot run here): the platform WebView under the X5 name, with the X5 member the app reads.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How far the page is scrolled down, in pixels. */
    public int getWebScrollY() {
        return getScrollY();
    }
}
