package com.pelbelor.xxxx.aphone.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.activity.discover.PolicyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The policy page from the launcher: the page's title fills the bar, links stay on the page. */
@RunWith(RobolectricTestRunner.class)
public class PolicyWebActivityTest {

    @Test
    public void pageTitleComesFromThePageAndBackCloses() {
        PolicyWebActivity activity = Robolectric.buildActivity(PolicyWebActivity.class,
                EnglishLauncher.intent("隐私政策")).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertTrue(web.getLastLoadedUrl().endsWith("/policy.html"));

        activity.getMJsObject().setTitle("隐私政策");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1/other"));

        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
