/*
 * Adds each web tab fragment to a BaseStatisticsActivity and watches its ProgressWebView through
 * ShadowWebView to see when a URL is loaded. The plain tab loads nothing until
 * setUserVisibleHint(true) and keeps the host open when the page fails. The home tab loads on
 * resume. After a finished load, it loads the page again when its SwipeRefreshLayout listener
 * fires.
 */
package com.pelbelor.xxxx.aphone.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.math.fragment.CommonWebFragment;
import com.pelbelor.xxxx.aphone.math.fragment.HomeCommonWebFragment;
import com.pelbelor.xxxx.aphone.ui.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The web tabs load their page only once they are visible, and the home tab reloads on a pull. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {
    private static final String PAGE = "http://127.0.0.1:8080/pages/math/theorem";

    private static ShadowWebView add(BaseStatisticsActivity host, Fragment tab) {
        // commitNow attaches the fragment at once, so its view exists when the web view is looked
        // up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((ProgressWebView) tab.requireView().findViewById(R.id.webView));
    }

    @Test
    public void tabLoadsWhenShownAndAFailedPageKeepsTheScreen() {
        BaseStatisticsActivity host = Robolectric.buildActivity(BaseStatisticsActivity.class).setup().get();
        CommonWebFragment tab = CommonWebFragment.newInstance(PAGE);
        ShadowWebView web = add(host, tab);
        // Added but not yet marked visible, the plain tab has loaded nothing.
        assertNull(web.getLastLoadedUrl());

        tab.setUserVisibleHint(true);
        assertEquals(PAGE, web.getLastLoadedUrl());
        // A load error reported to the web view client must not finish the host activity.
        web.getWebViewClient().onReceivedError((ProgressWebView) tab.requireView().findViewById(R.id.webView), -2, "net", PAGE);
        assertFalse(host.isFinishing());
    }

    @Test
    public void homeTabLoadsOnResumeAndReloadsOnAPull() {
        BaseStatisticsActivity host = Robolectric.buildActivity(BaseStatisticsActivity.class).setup().get();
        HomeCommonWebFragment tab = HomeCommonWebFragment.newInstance(PAGE);
        ShadowWebView web = add(host, tab);
        // the home tab loads on resume, whether shown or not, until a load finishes
        assertEquals(PAGE, web.getLastLoadedUrl());
        ProgressWebView view = tab.requireView().findViewById(R.id.webView);
        web.getWebViewClient().onPageFinished(view, PAGE);
        // Pointing the view elsewhere makes sure the URL checked after the pull comes from the
        // refresh, not from the first load.
        view.loadUrl("about:blank");
        SwipeRefreshLayout pull = tab.requireView().findViewById(R.id.swipeRefreshLayout);
        // With the content at its top, the layout can accept a pull.
        assertFalse(pull.canChildScrollUp());
        assertEquals(PAGE, reloadBy(pull, web));
    }

    private static String reloadBy(SwipeRefreshLayout pull, ShadowWebView web) {
        try {
            // SwipeRefreshLayout keeps its refresh listener in the private field mListener;
            // calling it directly has the effect of a pull without simulating touches. If the
            // field is not found, the test fails with an AssertionError.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(pull)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return web.getLastLoadedUrl();
    }
}
