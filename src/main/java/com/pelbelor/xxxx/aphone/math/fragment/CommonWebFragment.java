/*
 * Shows one web page in a ProgressWebView inside a fragment, loading it only once the fragment is
 * both visible to the user and has a view. The URL travels from newInstance through the arguments
 * bundle into the url field in onCreate. Both onCreateView and setUserVisibleHint call
 * loadWhenVisible, so whichever of them happens last starts the load. The pageLoaded flag is set
 * when the listener reports a finished load and cleared with each new view, which keeps the page
 * from loading twice for one view. Pause, resume, stop and destroy are forwarded to the web view.
 */
package com.pelbelor.xxxx.aphone.math.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.ui.ProgressWebView;

import java.util.HashMap;

import zhl.common.base.BaseFragment;

public class CommonWebFragment extends BaseFragment  {
    private static String urlArgKey = "arg_url";
    private String url; // 加载页面的url
    private ProgressWebView webView; // 加载页面的webVew
    private View rootView; // 根布局
    private boolean isVisibleToUser = false; // 告诉fragment是否可见
    private boolean pageLoaded = false;// 页面是否加载完成

    // 加载内容
    private void loadContent() {
        loadPage();
    }

    // 页面加载完成
    private void onPageFinished() {

    }

    private void initWebSettings() {
    }

    private void loadPage() {
        loadUrl();
    }

    private void loadUrl() {
        // An empty or null URL leaves the web view blank without error.
        if(!TextUtils.isEmpty(url)) {
            webView.loadPageUrl(url);
        }
    }

    /**
     * All three checks are needed: visibility can be reported before onCreateView, while rootView
     * is still null, and once a load has finished a later visibility change must not load again.
     */
    private void loadWhenVisible() {
        if (!isVisibleToUser || rootView == null || pageLoaded) {
            return;
        }
        loadContent();
    }

    public static CommonWebFragment newInstance(String url) {
        CommonWebFragment webFragment = new CommonWebFragment();
        Bundle args = new Bundle();
        args.putString(urlArgKey, url);
        webFragment.setArguments(args);
        return webFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a fragment built another way has no arguments
        // bundle here.
        url = getArguments().getString(urlArgKey);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // When the view is recreated for the same fragment, the old web view is destroyed before
        // the new layout replaces it.
        if (webView != null) {
            webView.destroy();
        }
        rootView = inflater.inflate(R.layout.home_web_layout, container, false);
        webView = rootView.findViewById(R.id.webView);
        initWebSettings();
        webView.setNeedOnErrorExit(false);
        // The host activity must be a BaseStatisticsActivity, or this cast fails.
        webView.setOnErrorExitActivity((BaseStatisticsActivity) getActivity());
        // A new view starts with an empty web view, so a load finished for the previous view no
        // longer counts.
        pageLoaded = false;
        webView.setProgressWebViewListener(new ProgressWebView.ProgressWebViewListener() {
            @Override
            public void onLoadFinished(WebView webView, String url) {
                onPageFinished();
                // Only a finished load stops later visibility changes from loading again; an error
                // callback leaves pageLoaded false.
                pageLoaded = true;
            }

            @Override
            public void onReloadChanged(WebView webView, boolean isReload) {

            }

            @Override
            public void onPageStarted(WebView webView, String url) {

            }

            @Override
            public void onReceivedError(WebView webView, String errorCode, String failingUrl) {

            }

            @Override
            public void onPageClosed() {

            }

            @Override
            public void onNeedReload(boolean needReload) {

            }
        });

        // Covers the case where the fragment was already marked visible before its view existed.
        loadWhenVisible();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if(webView!=null){
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(webView!=null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(webView!=null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if(webView!=null) {
            webView.onHostStop();
        }
        super.onStop();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the stored hint back through getUserVisibleHint, and only the visible case may
        // start a load.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            loadWhenVisible();
        } else {
            this.isVisibleToUser = false;
        }
    }


}
