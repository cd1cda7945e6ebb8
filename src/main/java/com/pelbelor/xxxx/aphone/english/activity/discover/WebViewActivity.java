/*
 * Shows one web page whose address comes in the KEY_URL extra. start packs the address and
 * launches through JumpUtil. onCreate copies each title the page reports into the title bar, then
 * loads the address, and the back control closes the screen.
 */
package com.pelbelor.xxxx.aphone.english.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.ui.ProgressWebView;
import com.pelbelor.xxxx.aphone.util.JumpUtil;

/**
 * A plain web page with a title bar: the page's title over it, back closes it.
 */
public class WebViewActivity extends BaseStatisticsActivity {
    public static final String KEY_URL = "key_url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        JumpUtil.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_view_activity);
        findViewById(R.id.tv_back).setOnClickListener(this);
        final TextView tvTitle = findViewById(R.id.tv_title);
        ProgressWebView webView = findViewById(R.id.web_view);
        // The chrome client is set before the page is loaded, so the first title the page reports
        // already reaches tvTitle.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        webView.setNeedOnErrorExit(false);
        webView.loadPageUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onClick(View v) {
        // In this class only tv_back is given this activity as its click listener, so a click that
        // reaches here closes the screen.
        finish();
    }
}
