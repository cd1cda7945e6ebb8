/*
 * Drives the collections screen the way a user reaches it. open() finds the launcher entry by its
 * label and builds the activity from that entry's intent, while ApiServerRule serves the API. The
 * first test waits for the counts to arrive, then taps tiles; tap() idles the main looper and
 * returns the intent of the screen the click started. The second test points the API host at an
 * unreachable port and checks that the labels stay without counts and the tiles stay visible.
 */
package com.pelbelor.xxxx.aphone.summer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.common.activity.teach.DigitalTeachingActivity;
import com.pelbelor.xxxx.aphone.english.activity.discover.CommonWebViewActivity;
import com.pelbelor.xxxx.aphone.personal.activity.CollectNewActivity;
import com.pelbelor.xxxx.aphone.util.constant.UrlConstant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zhl.common.utils.ApiUrlConfig;

/** The collections overview from the launcher: counts from request 734, each tile's list or page. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Throws an AssertionError when no launcher entry has this label, so a renamed entry fails
     * here and not later as a missing activity.
     */
    private static MyCollectActivity open() {
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().equals("我的收藏")) {
                Intent intent = entry.intent(RuntimeEnvironment.getApplication());
                return Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
            }
        }
        throw new AssertionError("no launcher entry 我的收藏");
    }

    private static String text(MyCollectActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the next activity the click started, or null if it started none. Each call takes one
     * intent from Robolectric's queue of started activities.
     */
    private static Intent tap(MyCollectActivity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife re-enables clicks through the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void countsPerSubjectAndTilesOpenTheirLists() throws Exception {
        MyCollectActivity activity = open();
        // Waits only for the new-word count. The other labels are read straight afterwards, so
        // they must already be filled by then.
        ApiTestServer.await(() -> text(activity, R.id.tv_english_new_word).equals("生词库（5)"));
        assertEquals("英语词典（2)", text(activity, R.id.tv_english_dictionarie));
        assertEquals("古诗文（3)", text(activity, R.id.tv_chinese_poems));
        assertEquals("公式定理（4)", text(activity, R.id.tv_math_theorem));
        // The physics label is expected to stay bare, with no count in brackets.
        assertEquals("公式定理", text(activity, R.id.tv_physics_theorem));

        Intent list = tap(activity, R.id.fl_english_new_word);
        assertEquals(CollectNewActivity.class.getName(), list.getComponent().getClassName());
        // The new-word tile must hand subject 3 and the first new-word collect type to the list
        // screen.
        assertEquals(3, list.getIntExtra(CollectNewActivity.KEY_SUBJECT_ID, 0));
        assertEquals(CollectNewActivity.COLLECT_TYPE_NEWWORD_1, list.getIntExtra(CollectNewActivity.KEY_COLLECT_TYPE, 0));
        Intent poems = tap(activity, R.id.fl_chinese_poems);
        assertEquals(UrlConstant.POEM_COLLECT_URL + "?type=2", poems.getStringExtra(CommonWebViewActivity.KEY_URL));
        Intent theorem = tap(activity, R.id.fl_math_theorem);
        assertEquals(DigitalTeachingActivity.class.getName(), theorem.getComponent().getClassName());
    }

    @Test
    public void failedCountsKeepLabels() throws Exception {
        // Nothing listens on port 1 of localhost, so the count request fails. The host is set
        // before open() so the activity's request uses it.
        ApiUrlConfig.setApiHost("http://127.0.0.1:1/");
        MyCollectActivity activity = open();
        // Gives the failing request time to come back on its background thread before the main
        // looper runs its callbacks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("生词库", text(activity, R.id.tv_english_new_word));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_english_new_word).getVisibility());
    }
}
