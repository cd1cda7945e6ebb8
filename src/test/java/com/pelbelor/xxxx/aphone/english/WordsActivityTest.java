/*
 * Drives WordsActivity, opened with the launcher's word-card intent, against the test API server.
 * The main test pages through three cards with the next button; the tap on the last card submits
 * the module and starts StudyGuideActivity with the module. It also checks that an already open
 * guide shows a module delivered by newIntent, and it checks the submitted score and index. The
 * other tests cover modules with no words: the empty notice absorbs a real touch on next, a
 * homework module closes with a toast, and a module with no materials closes during setup.
 */
package com.pelbelor.xxxx.aphone.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.activity.course.StudyGuideActivity;
import com.pelbelor.xxxx.aphone.english.activity.course.WordsActivity;
import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The word cards of the seed's module from the launcher: next through the cards, the last one hands in the module; no words, no next. */
@RunWith(RobolectricTestRunner.class)
public class WordsActivityTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void cardsOfTheModuleThenTheLastHandsItInAndMovesOn() throws Exception {
        WordsActivity activity = Robolectric.buildActivity(WordsActivity.class,
                EnglishLauncher.intent("同步课堂单词")).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_words);
        // Cards come from an asynchronous request; the pager adapter reaching three items means
        // they have loaded.
        ApiTestServer.await(() -> pager.getAdapter().getCount() == 3);
        assertEquals("Unit 1 单词", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("apple", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_word)).getText().toString());

        activity.findViewById(R.id.bt_next).performClick();
        activity.findViewById(R.id.bt_next).performClick();
        // Two taps from card 0 land on index 2, the last card.
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.bt_next).performClick();
        // The tap on the last card submits the module first, so the next activity starts only
        // after the server replies.
        ApiTestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyGuideActivity.class.getName(), next.getComponent().getClassName());
        // The handed-over module carries get_gold 20.
        assertEquals(20, ((CourseResourceEntity) next.getSerializableExtra("RESOURCE")).get_gold);
        // a guide already open shows the module it is handed now
        org.robolectric.android.controller.ActivityController<StudyGuideActivity> guide =
                Robolectric.buildActivity(StudyGuideActivity.class, new Intent()).setup();
        guide.newIntent(next);
        // The guide's text must end with the gold count from the module it was handed.
        assertTrue(((TextView) guide.get().findViewById(R.id.tv_content)).getText().toString().endsWith("（获得 20 金币）"));
        JsonObject module = server.server.items("course_modules").get(0).getAsJsonObject();
        // The server recorded the submission with score 10000 and index 2, the last card's
        // position.
        assertEquals(10000, module.get("score").getAsInt());
        assertEquals(2, module.get("index").getAsInt());
    }

    @Test
    public void noticeOfAModuleWithoutWordsTakesTheTapOnNext() throws Exception {
        Intent intent = EnglishLauncher.intent("同步课堂单词");
        CourseResourceEntity module = (CourseResourceEntity) intent.getSerializableExtra("RESOURCE");
        // Ids 999 and 998 replace both materials, so no words load and the empty notice appears.
        module.content.get(0).material_id = 999;
        module.content.get(1).material_id = 998;
        WordsActivity activity = Robolectric.buildActivity(WordsActivity.class, intent.putExtra("RESOURCE", module)).setup().get();
        RequestLoadingView loading = activity.findViewById(R.id.rl_loading);
        ApiTestServer.await(() -> "暂时没有单词信息哦".equals(String.valueOf(loading.getStateText())));
        View root = activity.getWindow().getDecorView();
        // Exact 720x1280 specs give bt_next a real size and position, which the synthetic touch
        // needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        View next = activity.findViewById(R.id.bt_next);
        int[] at = new int[2];
        next.getLocationInWindow(at);
        // A DOWN and an UP at the button's center go through the window's root view, so whatever
        // view lies on top gets the touch. performClick would skip that.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + next.getWidth() / 2f, at[1] + next.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No activity started, so the tap never reached the next button.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeworkModuleWithoutWordsClosesWithANotice() throws Exception {
        Intent intent = EnglishLauncher.intent("同步课堂单词");
        CourseResourceEntity module = (CourseResourceEntity) intent.getSerializableExtra("RESOURCE");
        module.content.get(0).material_id = 999;
        module.content.remove(1);
        // With a single wordless material and homework id 5 set, the activity finishes on its own
        // and shows a toast.
        module.homework_id = 5;
        WordsActivity activity = Robolectric.buildActivity(WordsActivity.class, intent.putExtra("RESOURCE", module)).setup().get();
        ApiTestServer.await(activity::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("暂无学习内容"));
    }

    @Test
    public void moduleWithoutMaterialsCloses() {
        Intent intent = EnglishLauncher.intent("同步课堂单词");
        CourseResourceEntity module = (CourseResourceEntity) intent.getSerializableExtra("RESOURCE");
        // With no materials at all, the activity is already finishing when setup returns, with no
        // server round trip.
        module.content.clear();
        WordsActivity activity = Robolectric.buildActivity(WordsActivity.class, intent.putExtra("RESOURCE", module)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
