/*
 * Drives ReviewWordActivity, opened with the launcher's review intent, against the test API
 * server. answer() taps the option showing one of the given texts, then advances the main looper
 * one second so the feedback sound finishes. The first test checks that a right answer advances
 * the progress and stores status 1. It also checks that a wrong answer stores status 3 and opens
 * WordInfoDialog, whose glossary button posts a change and whose next button moves on. The second
 * test checks that a sound ending after the activity is destroyed leaves its statuses unchanged.
 */
package com.pelbelor.xxxx.aphone.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.activity.study.ReviewWordActivity;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

/** Review of the seed's module: a right answer moves on, a wrong one shows the word, whose actions reach the glossary and the next word. */
@RunWith(RobolectricTestRunner.class)
public class ReviewWordActivityTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Before
    public void mediaPlays() {
        // Every media source reports a 300 ms duration with no preparation delay, so each sound
        // completes well within the one second that answer() idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // AudioPlayer is a shared singleton; releasing it stops a player left over from an earlier
        // test from affecting this one.
        AudioPlayer.getInstance().release();
    }

    /** Taps the option showing one of the texts and lets the feedback sound play out. */
    private static void answer(ReviewWordActivity activity, String... texts) {
        // The options are laid out so their rows exist as children before they are searched.
        RecyclerView options = activity.findViewById(R.id.rv_word_choose);
        options.measure(0, 0);
        options.layout(0, 0, 720, 1280);
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            // texts holds alternatives, because an option may show either the word or its
            // phonetic; the first row matching any of them is tapped.
            if (Arrays.asList(texts).contains(((TextView) row.findViewById(R.id.tv_option)).getText().toString())) {
                row.performClick();
                // The progress assertions after answer() depend on this idle: the activity moves
                // on only once the queued work has run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return;
            }
        }
        // Failing here is better than returning with no tap, which would only show up later as a
        // confusing progress mismatch.
        throw new AssertionError("no option " + Arrays.toString(texts));
    }

    @Test
    public void rightMovesOnWrongShowsTheWordAndItsActions() throws Exception {
        ReviewWordActivity activity = Robolectric.buildActivity(ReviewWordActivity.class,
                EnglishLauncher.intent("单词复习")).setup().get();
        TextView progress = activity.findViewById(R.id.tv_progress);
        // "1/3" shows that the words have loaded: the first of three.
        ApiTestServer.await(() -> "1/3".equals(progress.getText().toString()));

        answer(activity, "apple", "/ˈæpl/");
        assertEquals("2/3", progress.getText().toString());
        // The right answer stored status 1 for word 9001.
        assertEquals(Integer.valueOf(1), activity.getStatuses().get(9001));

        answer(activity, "look after");
        // The wrong answer stored status 3 for word 9002 and opened the word dialog, which is
        // looked up by its tag.
        assertEquals(Integer.valueOf(3), activity.getStatuses().get(9002));
        DialogFragment info = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WordInfoDialog");
        View dialog = info.getDialog().findViewById(R.id.tv_glossary);
        assertEquals("移出生词本", ((TextView) dialog).getText().toString());
        dialog.performClick();
        // The glossary request is asynchronous, so the test polls the server's recorded changes
        // until one arrives, for word 9002 with action 1.
        ApiTestServer.await(() -> server.server.items("glossary_changes").size() == 1);
        JsonObject change = server.server.items("glossary_changes").get(0).getAsJsonObject();
        assertEquals(9002, change.get("word_id").getAsInt());
        assertEquals(1, change.get("action").getAsInt());

        info.getDialog().findViewById(R.id.tv_next_question).performClick();
        // Running the queued main-looper work lets the next word show before the progress is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", progress.getText().toString());
    }

    @Test
    public void soundEndingAfterTheReviewIsLeftReachesNoReviewPage() throws Exception {
        org.robolectric.android.controller.ActivityController<ReviewWordActivity> review =
                Robolectric.buildActivity(ReviewWordActivity.class, EnglishLauncher.intent("单词复习")).setup();
        TextView progress = review.get().findViewById(R.id.tv_progress);
        ApiTestServer.await(() -> "1/3".equals(progress.getText().toString()));
        answer(review.get(), "apple", "/ˈæpl/");
        answer(review.get(), "look after");
        review.get().findViewById(R.id.tv_back).performClick();
        // The controller still holds the destroyed activity, so its statuses can be read
        // afterwards.
        review.pause().stop().destroy();

        // another screen's word sound plays out
        AudioPlayer.getInstance().play("http://example.invalid/word.mp3", null);
        // The 300 ms sound completes within this second, after the review has been left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count stays at the two statuses from the two answers; the late completion added
        // none.
        assertEquals(2, review.get().getStatuses().size());
    }
}
