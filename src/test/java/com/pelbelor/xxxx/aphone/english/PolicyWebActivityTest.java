/*
 * PolicyWebActivity is tested from the launcher entry "隐私政策". The WebView must have loaded a URL
 * ending in /policy.html, and fetching that URL over HTTP must return 200 with the page heading. A
 * title sent through the activity's JavaScript object must then reach tv_title. The WebViewClient
 * must claim other URLs, and the back button must finish the activity.
 */
package com.pelbelor.xxxx.aphone.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.activity.discover.PolicyWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The policy page from the launcher: served by the API host, the page's title fills the bar, links stay on the page. */
@RunWith(RobolectricTestRunner.class)
public class PolicyWebActivityTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void pageTitleComesFromThePageAndBackCloses() throws Exception {
        PolicyWebActivity activity = Robolectric.buildActivity(PolicyWebActivity.class,
                EnglishLauncher.intent("隐私政策")).setup().get();
        // The shadow records the URL the WebView was asked to load, but it renders nothing. The
        // page is therefore fetched separately to check its content.
        ShadowWebView web = shadowOf(activity.webView);
        assertTrue(web.getLastLoadedUrl().endsWith("/policy.html"));
        HttpURLConnection page = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            // The "\A" delimiter makes the Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>隐私政策</h1>"));
        }

        // setTitle is called the way the page's script would call it. The main looper then runs
        // pending work before the title is read.
        activity.getMJsObject().setTitle("隐私政策");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // A true return means the client handles the other link itself rather than leaving it to
        // the system.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1/other"));

        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
