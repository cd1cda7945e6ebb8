/*
 * Opens vertical-calculation practice through the launcher entry whose label starts with 竖式计算练习
 * and answers two questions with the on-screen keypad. open() waits until the first question is
 * loaded, cell() reads the answer row, and press() taps keys with a clock advance before confirm.
 * Results post to math_practice_results on the ApiServerRule server after the second question. The
 * tests cover right answers, a wrong digit marked red after the notice is tapped, and a double tap
 * on the notice. Each test waits for its final toast before ending.
 */
package com.pelbelor.xxxx.aphone.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.math.activity.MathPracticeShuDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Vertical calculation from the launcher: the answer cells filled with the keypad and checked. */
@RunWith(RobolectricTestRunner.class)
public class MathPracticeShuDetailActivityTest {
    @Rule
    public ApiServerRule rule = new ApiServerRule();
    private MathPracticeShuDetailActivity activity;

    private void open() throws Exception {
        // Keeps the last matching entry; if none matches, activity stays null and progress()
        // throws.
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().startsWith("竖式计算练习")) {
                activity = Robolectric.buildActivity(MathPracticeShuDetailActivity.class, entry.intent(RuntimeEnvironment.getApplication())).setup().get();
            }
        }
        // The question loads asynchronously; a progress text starting with "1/" means the first
        // question is on screen.
        ApiTestServer.await(() -> progress().startsWith("1/"));
    }

    private String progress() {
        return ((TextView) activity.findViewById(R.id.tv_ques_progress)).getText().toString();
    }

    /** The answer row (the fourth line of the question): its cells left to right. */
    private TextView cell(int column) {
        ViewGroup rows = activity.findViewById(R.id.ll_shu_ques);
        // Index 3 is the answer row; columns count from the left, starting at 0.
        return (TextView) ((ViewGroup) rows.getChildAt(3)).getChildAt(column);
    }

    /** Keys pressed one after the other, the confirm key 1.1 s after the previous one. */
    private void press(int... keys) {
        for (int key : keys) {
            if (key == R.id.bt_shu_confirm) {
                // idleFor advances the main looper's clock 1.1 s, running anything posted in that
                // span before confirm is tapped.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            }
            activity.findViewById(key).performClick();
            // Runs the work each tap posts before the next key, so digits land in the order
            // pressed.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void digitsFilledRightToLeftAndChecked() throws Exception {
        open();
        press(R.id.bt_shu_8, R.id.bt_shu_6);
        assertEquals("6", cell(1).getText().toString());
        // The first digit pressed, 8, goes into the rightmost cell, column 2, and the next, 6,
        // into column 1.
        assertEquals("8", cell(2).getText().toString());
        press(R.id.bt_shu_confirm);
        assertEquals("2/2", progress());
        press(R.id.bt_shu_5, R.id.bt_shu_3, R.id.bt_shu_confirm);
        // The result is posted only after the second confirm; the wait ends when the server holds
        // one item.
        ApiTestServer.await(() -> rule.server.items("math_practice_results").size() == 1);
        assertEquals("完成 2/2", progress());
        // the answer reaches the screen before the test ends, not the next test's start
        ApiTestServer.await(() -> "完成 2/2".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = rule.server.items("math_practice_results").get(0).getAsJsonObject();
        assertEquals(501, sent.get("catalog_id").getAsInt());
        // right_count 2 records that both answers were right.
        assertEquals(2, sent.get("right_count").getAsInt());
    }

    @Test
    public void wrongDigitIsShownAndCountsAsWrong() throws Exception {
        open();
        press(R.id.bt_shu_9, R.id.bt_shu_6, R.id.bt_shu_confirm);
        View notice = activity.findViewById(R.id.iv_notice);
        // A wrong answer shows the notice and leaves progress at 1/2 instead of advancing.
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("1/2", progress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        notice.performClick();
        // The tap on the notice, made 600 ms after the wrong confirm, leaves the wrong first digit
        // in column 2 drawn in red.
        assertEquals(ContextCompat.getColor(activity, R.color.red_fa5959), cell(2).getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // 1600 ms later the screen has moved on to the second question without another key.
        assertEquals("2/2", progress());
        press(R.id.bt_shu_5, R.id.bt_shu_3, R.id.bt_shu_confirm);
        ApiTestServer.await(() -> rule.server.items("math_practice_results").size() == 1);
        // Only the second answer was right, so the finishing label reads 1 of 2.
        assertEquals("完成 1/2", progress());
        // the answer reaches the screen before the test ends, not the next test's start
        ApiTestServer.await(() -> "完成 1/2".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void secondTapOnTheNoticeDoesNotSkipTheNextQuestion() throws Exception {
        open();
        press(R.id.bt_shu_9, R.id.bt_shu_6, R.id.bt_shu_confirm);
        View notice = activity.findViewById(R.id.iv_notice);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        notice.performClick();
        // The second tap must not advance again: after 1600 ms the screen is on question 2 and
        // nothing has been posted.
        notice.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("2/2", progress());
        assertTrue(rule.server.items("math_practice_results").isEmpty());
    }
}
