package com.velvalix.frame.diandu.webview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velvalix.frame.diandu.webview.bean.Cmd;

import java.util.LinkedHashMap;

/**
 * Shows a point-reading page in a web view. The page talks to its screen through the "ddsdk"
 * bridge (postMessage with a Cmd as JSON: the title, the toolbar buttons); the screen talks back by
 * calling the page's functions setMenuState, handleMenuAction and onMenuClick.
 */
public class RJAbsWebViewFragment extends Fragment {
    public WebView webView;
    private String pageUrl;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Loads url without its "$" markers; the view and the parent view it was opened from go to the
     * page in the url's fragment ("#view=...&parent=..."). Loaded once the web view exists.
     */
    public void loadPage(String url, String viewName, String parentViewName) {
        String page = url == null ? "" : url.split("\\$")[0];
        if (!TextUtils.isEmpty(viewName) || !TextUtils.isEmpty(parentViewName)) {
            page += "#view=" + (viewName == null ? "" : viewName)
                    + "&parent=" + (parentViewName == null ? "" : parentViewName);
        }
        pageUrl = page;
        if (webView != null) {
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(), "ddsdk");
        if (pageUrl != null) {
            webView.loadUrl(pageUrl);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView = null;
    }

    public void setMenuState(boolean state) {
        callPage("setMenuState(" + state + ")");
    }

    public void handleMenuAction() {
        callPage("handleMenuAction()");
    }

    public void onMenuClick(String id) {
        callPage("onMenuClick('" + id + "')");
    }

    private void callPage(String script) {
        if (webView != null) {
            webView.loadUrl("javascript:" + script);
        }
    }

    /** What the page calls as window.ddsdk. */
    public class Bridge {
        @JavascriptInterface
        public void postMessage(String json) {
            final Cmd cmd;
            try {
                cmd = new Gson().fromJson(json, Cmd.class);
            } catch (JsonParseException e) {
                return;
            }
            if (cmd == null || cmd.cmd == null) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!(getActivity() instanceof RJAbsWebViewActivity)) {
                        return;
                    }
                    RJAbsWebViewActivity screen = (RJAbsWebViewActivity) getActivity();
                    if ("title".equals(cmd.cmd)) {
                        screen.setPageTitle(cmd.title);
                    } else if ("menu".equals(cmd.cmd)) {
                        LinkedHashMap<String, Cmd.Menu> menus = new LinkedHashMap<>();
                        if (cmd.menus != null) {
                            for (Cmd.Menu menu : cmd.menus) {
                                menus.put(menu.id, menu);
                            }
                        }
                        screen.showMenus(menus);
                    }
                }
            });
        }
    }
}
