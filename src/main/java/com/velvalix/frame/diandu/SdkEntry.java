package com.velvalix.frame.diandu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velvalix.frame.diandu.request.RequestConfig;
import com.velvalix.frame.diandu.webview.RJBaseWebViewActivity;

/**
 * Opens the point-reading SDK's pages in RJBaseWebViewActivity. A page is "diandu.html" on the
 * SDK's host; the word-practice and character-practice views are marked in the url with "$engword"
 * and "$chiword" and timed (time_type 0 and 1).
 */
public class SdkEntry {
    public static final String PAGE = "diandu.html";
    public static final String VIEW_WORD_PRACTICE = "wordPractice";
    public static final String VIEW_CHARACTER_PRACTICE = "characterPractice";

    private static final SdkEntry INSTANCE = new SdkEntry();

    public static SdkEntry getInstance() {
        return INSTANCE;
    }

    /** The screen of the page for the textbook code, showing the named view. */
    public Intent pageIntent(Context context, String code, String viewName, boolean bookSelect) {
        RequestConfig.setCode(code);
        String url = RequestConfig.getHost() + PAGE + "?code=" + Uri.encode(RequestConfig.getCode());
        int timeType = -1;
        if (VIEW_WORD_PRACTICE.equals(viewName)) {
            url += "$engword";
            timeType = 0;
        } else if (VIEW_CHARACTER_PRACTICE.equals(viewName)) {
            url += "$chiword";
            timeType = 1;
        }
        return screen(context, url).putExtra("view_name", viewName).putExtra("book_select", bookSelect)
                .putExtra("time_type", timeType);
    }

    public void openPage(Context context, String code, String viewName, boolean bookSelect) {
        context.startActivity(pageIntent(context, code, viewName, bookSelect));
    }

    /** The SDK's page with the given query ("a=1&b=2"); an empty one opens its first view. */
    public void openWithParam(Context context, String param) {
        String url = RequestConfig.getHost() + PAGE + (TextUtils.isEmpty(param) ? "" : "?" + param);
        context.startActivity(screen(context, url));
    }

    private static Intent screen(Context context, String url) {
        Intent intent = new Intent(context, RJBaseWebViewActivity.class).putExtra("uploadUrl", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
