/*
 * Shows a web page with pull-to-refresh, starting the first load with a visible refresh spinner
 * once the fragment is visible and has a view. refreshContent posts a task to the
 * SwipeRefreshLayout that turns the spinner on and loads the URL, while a swipe calls reload
 * directly because the layout already shows its own spinner. The listener's finished-load callback
 * hides the spinner and sets pageLoaded, and onResume keeps retrying the load until then. The
 * refreshPosted and pageLoaded flags, both cleared with each new view, keep visibility changes and
 * resumes from starting a second load while one is pending, running or done.
 */
package com.pelbelor.xxxx.aphone.math.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.ui.ProgressWebView;

import java.util.HashMap;

import zhl.common.base.BaseFragment;

public class HomeCommonWebFragment extends BaseFragment  {
    private static String urlArgKey = "arg_url";
    private String url; // 加载页面的url
    private ProgressWebView webView; // 加载页面的webVew
    private SwipeRefreshLayout refreshLayout;// 下拉刷新组建
    private View rootView; // 根布局
    private boolean isVisibleToUser = false; // 告诉fragment是否可见
    private boolean pageLoaded = false;// 页面是否加载完成
    private boolean refreshPosted = false;// a refresh is posted but has not started yet

    private void refreshContent() {
        if (refreshLayout != null) {
            // Set before posting so that onResume sees the pending task and does not post a second
            // one before the spinner is on.
            refreshPosted = true;
            // Posting runs the spinner and the load later on the UI thread instead of inside the
            // caller.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Cleared when the task runs; from then on refreshLayout.isRefreshing() is
                    // what blocks a duplicate in onResume.
                    refreshPosted = false;
                    refreshLayout.setRefreshing(true);
                    reload();
                }
            });
        }
    }

    private void stopRefreshing() {
        if(refreshLayout!=null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void setupRefresh(){
        // A swipe already turns the spinner on, so only the page is reloaded here.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        // Pull-to-refresh may start only when the page is scrolled to its very top; any scroll
        // offset above 0 counts as the child still able to scroll up.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                //解决webview向上滑动和下拉刷新滑动冲突问题
                return webView.getWebScrollY() > 0;
            }
        });
    }

    /**
     * Reloads by loading the same URL again, the same call as the first load.
     */
    private void reload(){
        loadUrl();
    }

    private void loadUrl() {
        if(!TextUtils.isEmpty(url)) {
            webView.loadPageUrl(url);
        }
    }

    private void loadWhenVisible() {
        if (!isVisibleToUser || rootView == null || pageLoaded) {
            return;
        }
        // Unlike CommonWebFragment, the first load goes through the posted spinner task rather
        // than straight to loadUrl.
        refreshContent();
    }

    public static HomeCommonWebFragment newInstance(String url) {
        HomeCommonWebFragment webFragment = new HomeCommonWebFragment();
        Bundle args = new Bundle();
        args.putString(urlArgKey, url);
        webFragment.setArguments(args);
        return webFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString(urlArgKey);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        if (webView != null) {
            webView.destroy();
        }
        rootView = inflater.inflate(R.layout.home_web_layout, container, false);
        webView = rootView.findViewById(R.id.webView);
        // refreshLayout is set together with rootView, which onResume relies on when it calls
        // isRefreshing after checking rootView.
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        setupRefresh();
        webView.setNeedOnErrorExit(false);
        webView.setOnErrorExitActivity((BaseStatisticsActivity) getActivity());
        pageLoaded = false;
        // A task posted for an earlier view must not block the first load of this one.
        refreshPosted = false;
        webView.setProgressWebViewListener(new ProgressWebView.ProgressWebViewListener() {
            @Override
            public void onLoadFinished(WebView webView, String url) {
                // The spinner is hidden only here, on a finished load, whether the load came from
                // a swipe or from refreshContent.
                stopRefreshing();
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
        // Not gated on isVisibleToUser. Every resume retries until a load has finished, even while
        // the fragment is hidden, unless a load is already posted or running.
        if(rootView!=null&&!pageLoaded&&!refreshPosted&&!refreshLayout.isRefreshing()) {
            // Example: two resumes happen before the posted task runs; the first posts and sets
            // refreshPosted, and the second is skipped. Once the task runs the spinner is on, so
            // later resumes are skipped until onLoadFinished sets pageLoaded.
            refreshContent();
        }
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
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            // A change to visible can start the first load here; once pageLoaded is true it does
            // nothing.
            loadWhenVisible();
        } else {
            this.isVisibleToUser = false;
        }
    }


}
