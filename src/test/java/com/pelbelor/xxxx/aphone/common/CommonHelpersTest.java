/*
 * Checks two helpers. TeachingAssistantLauncher.openBookAssistant is called from a home activity,
 * and the test reads the intent it starts, waiting because the launcher first asks the API server
 * about the book. Book 501 leads to the digital book screen, whose name then loads from the
 * server; book 502 and the unknown id 999 lead to the detail page with name or id extras. The
 * second test runs ThreeLoginHelper.login for QQ with a callback that records which of its three
 * outcomes fired.
 */
package com.pelbelor.xxxx.aphone.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.teach.TeachingAssistantDetailActivity;
import com.pelbelor.xxxx.aphone.common.activity.teach.TeachingDigitalAssistantActivity;
import com.pelbelor.xxxx.aphone.common.entity.ThreeLoginEntity;
import com.pelbelor.xxxx.aphone.common.share.ThreeLoginHelper;
import com.pelbelor.xxxx.aphone.common.util.TeachingAssistantLauncher;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Opening an exercise book by its id, and the QQ / WeChat login on the UMeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {
    /**
     * The server holds books 501 and 502 but not 999, which drives the three cases below.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    private static Intent opened(HomeGuideActivity from, int bookId) throws Exception {
        // Starts the lookup for the book; the started intent appears only after the server
        // answers.
        TeachingAssistantLauncher.INSTANCE.openBookAssistant(from, bookId);
        Intent[] next = new Intent[1];
        // Each poll pops the next started intent, so the first non-null one is kept in the array
        // and returned.
        ApiTestServer.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void exerciseBookOpensTheScreenOfItsSource() throws Exception {
        HomeGuideActivity home = Robolectric.buildActivity(HomeGuideActivity.class).setup().get();
        Intent digital = opened(home, 501);
        assertEquals(TeachingDigitalAssistantActivity.class.getName(), digital.getComponent().getClassName());
        TeachingDigitalAssistantActivity book = Robolectric.buildActivity(TeachingDigitalAssistantActivity.class, digital).setup().get();
        TextView name = book.findViewById(R.id.tv_book_name);
        // The book name is filled only after a server reply, so the test waits for any text before
        // comparing it exactly.
        ApiTestServer.await(() -> name.getText().length() > 0);
        assertEquals("五年级数学同步练习", name.getText().toString());

        Intent detail = opened(home, 502);
        assertEquals(TeachingAssistantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("三年级英语课时练", detail.getStringExtra("name"));
        // an unknown book still lands on the detail page, by its id
        Intent unknown = opened(home, 999);
        // The unknown id lands on the detail page with id 999 passed on as an extra.
        assertEquals(TeachingAssistantDetailActivity.class.getName(), unknown.getComponent().getClassName());
        assertEquals(999, unknown.getIntExtra("id", 0));
    }

    @Test
    public void platformLoginEndsAsTheStandInAnswers() {
        TeachingAssistantDetailActivity screen = Robolectric.buildActivity(TeachingAssistantDetailActivity.class,
                new Intent().putExtra("id", 502).putExtra("name", "三年级英语课时练")).setup().get();
        // The anonymous callback writes into a one-element array, because it can capture only
        // effectively final locals.
        String[] outcome = new String[1];
        new ThreeLoginHelper(screen, new ThreeLoginHelper.ThreeLoginCallback() {
            public void onThreeComplete(SHARE_MEDIA platform, ThreeLoginEntity data) {
                outcome[0] = "complete";
            }

            public void onThreeCancel() {
                outcome[0] = "cancel";
            }

            public void onThreeError() {
                outcome[0] = "error";
            }
        }).login(SHARE_MEDIA.QQ);
        // The outcome is read right after login() with no waiting, so the test requires the
        // callback to run before login returns.
        assertEquals("cancel", outcome[0]);
    }
}
