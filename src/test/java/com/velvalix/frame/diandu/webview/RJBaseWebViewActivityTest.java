/*
 * Drives the word-practice web screen end to end. The test picks the launcher entry whose label
 * starts with the word-practice title, builds the activity from that entry's intent, and checks
 * the URL loaded from the test server. It plays the page's part by calling the "ddsdk" JavaScript
 * interface directly, then idles the main looper and checks the toolbar title and the custom menu
 * views. Later steps rely on their order: the practice-time pauses, the version event before the
 * back press, and unregistering the listener only after the click.
 */
package com.velvalix.frame.diandu.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.velvalix.frame.diandu.R;
import com.velvalix.frame.diandu.event.BackEvent;
import com.velvalix.frame.diandu.event.VersionEvent;
import com.velvalix.frame.diandu.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The point-reading word-practice page from the launcher, through SdkEntry. */
@RunWith(RobolectricTestRunner.class)
public class RJBaseWebViewActivityTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    /** Receives the back event the screen posts. */
    public static class BackListener {
        /**
         * Set when EventBus delivers the BackEvent; the default posting mode delivers on the
         * posting thread, so the field is set by the time the click returns.
         */
        BackEvent event;

        @Subscribe
        public void onBack(BackEvent e) {
            event = e;
        }
    }

    private static Intent launcherIntent() {
        // Returns the first entry whose label matches. A missing entry throws an AssertionError
        // rather than returning null, so the failure message is clear.
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().startsWith("点读单词练")) {
                return entry.intent(RuntimeEnvironment.getApplication());
            }
        }
        throw new AssertionError("no launcher entry");
    }

    @Test
    public void pageDrawsItsMenusPracticeTimeIsSavedAndBackPostsTheEvent() throws Exception {
        ActivityController<RJBaseWebViewActivity> controller =
                Robolectric.buildActivity(RJBaseWebViewActivity.class, launcherIntent()).setup();
        RJBaseWebViewActivity activity = controller.get();
        ShadowWebView web = shadowOf(activity.getFragment().webView);
        String page = web.getLastLoadedUrl();
        // The expected URL is the server host, the page, the code=601 query, and a fragment that
        // selects the view and gives an empty parent.
        assertEquals(server.server.host() + "diandu.html?code=601#view=wordPractice&parent=", page);
        // Only the part before '#' is requested, because the fragment never reaches the server.
        HttpURLConnection get = (HttpURLConnection) new URL(page.split("#")[0]).openConnection();
        assertEquals(200, get.getResponseCode());
        // The "\\A" delimiter makes Scanner return the whole body as one token; the page must call
        // back through ddsdk.postMessage.
        assertTrue(new Scanner(get.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("ddsdk.postMessage"));

        // what the page posts on load for the word-practice view
        RJAbsWebViewFragment.Bridge bridge = (RJAbsWebViewFragment.Bridge) web.getJavascriptInterface("ddsdk");
        // Each message's "cmd" picks the action: "title" sets the toolbar text, and "menu"
        // supplies two buttons with their ids, actions, labels and colours.
        bridge.postMessage("{\"cmd\":\"title\",\"title\":\"单词练\"}");
        bridge.postMessage("{\"cmd\":\"menu\",\"menus\":[{\"id\":\"10014\",\"action\":\"10014\",\"name\":\"编辑\","
                + "\"foregroundcolor\":\"#FFFFFF\",\"backgroundcolor\":\"#FF8A00\"},{\"id\":\"10020\",\"action\":\"10020\","
                + "\"name\":\"生词本\",\"backgroundcolor\":\"#FFFFFF\",\"strokeStyle\":true}]}");
        // Idling runs the work the bridge posted to the main looper, so the title and the menu
        // views exist before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("单词练", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        ViewGroup menus = (ViewGroup) activity.getSupportActionBar().getCustomView();
        assertEquals(2, menus.getChildCount());
        assertEquals("编辑", ((TextView) menus.getChildAt(0)).getText().toString());
        assertEquals("生词本", ((TextView) menus.getChildAt(1)).getText().toString());

        // Clicking "编辑" (action 10014) loads wordEdit() and leaves a single button; clicking that
        // one loads onMenuClick with id 10018.
        menus.getChildAt(0).performClick();
        assertEquals("javascript:wordEdit()", web.getLastLoadedUrl());
        assertEquals(1, menus.getChildCount());
        menus.getChildAt(0).performClick();
        assertEquals("javascript:onMenuClick('10018')", web.getLastLoadedUrl());

        // Sleeping 20 ms before the pause ensures a measurable span, which the word_time check
        // below requires to be at least 20.
        Thread.sleep(20);
        controller.pause();
        SharedPreferences times = activity.getSharedPreferences("ddsdk_practice_time", 0);
        // For the word-practice view only word_time grows; character_time stays at its default of
        // 0.
        assertTrue(times.getLong("word_time", 0) >= 20);
        assertEquals(0, times.getLong("character_time", 0));
        // back without having been stopped, the next pause adds only the span since the resume
        controller.resume().pause();
        // Staying under 60000 shows that the second pause added only the short span since resume,
        // not a span measured from an older start.
        assertTrue(times.getLong("word_time", 0) < 60000);

        BackListener listener = new BackListener();
        EventBus.getDefault().register(listener);
        // A VersionEvent sets isFromVersion in preferences; the back press below must clear it
        // again.
        EventBus.getDefault().post(new VersionEvent());
        assertTrue(SpUtils.getBoolean(activity, "isFromVersion", false));
        // Pressing the toolbar's navigation button posts a BackEvent carrying this activity,
        // clears isFromVersion, logs a UmsAgent event containing dd010002, and finishes the
        // activity.
        navigationButton(activity.findViewById(R.id.tool_bar)).performClick();
        // Unregistering here is safe because delivery already happened during the click.
        EventBus.getDefault().unregister(listener);
        assertSame(activity, listener.event.mContext);
        assertFalse(SpUtils.getBoolean(activity, "isFromVersion", true));
        assertTrue(ShadowLog.getLogsForTag("UmsAgent").get(0).msg.contains("dd010002"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedScreenNoLongerTakesVersionEvents() {
        ActivityController<RJBaseWebViewActivity> controller =
                Robolectric.buildActivity(RJBaseWebViewActivity.class, launcherIntent()).setup();
        // After destroy the screen no longer subscribes, so the VersionEvent posted next leaves
        // isFromVersion at false.
        controller.pause().stop().destroy();
        EventBus.getDefault().post(new VersionEvent());
        assertFalse(SpUtils.getBoolean(controller.get(), "isFromVersion", false));
    }

    private static View navigationButton(Toolbar toolbar) {
        // Returns the first ImageButton child of the toolbar, which is taken to be the navigation
        // button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
