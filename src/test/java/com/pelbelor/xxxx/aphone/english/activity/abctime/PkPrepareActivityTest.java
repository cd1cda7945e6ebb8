/*
 * Drives PkPrepareActivity after a sign-in that completes before each test, using launcher entries
 * or the activity's own start helper. The homework test waits for the earlier word and sentence
 * outcomes, then opens the sentence report with record 72. The match test selects words, lets
 * three seconds of looper time pass, checks both names, and starts the word game, which closes the
 * prepare screen. The failure test builds the intent through start() for book 3003 and expects the
 * retry dialog. It also checks that retrying shows the search overlay again at once.
 */
package com.pelbelor.xxxx.aphone.english.activity.abctime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.dialog.AbcSimpleDialog;
import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.GetPKResultEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.SubmitPKResultEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import zhl.common.oauth.OauthApplicationLike;

/** The picture-book PK prepare screen as the launcher opens it: earlier outcomes, a match, the start. */
@RunWith(RobolectricTestRunner.class)
public class PkPrepareActivityTest {
    @Rule
    public ApiServerRule rule = new ApiServerRule();

    @Before
    public void signIn() throws Exception {
        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        // Sign-in is asynchronous; the screens read user info, so the test waits for it here.
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
    }

    /**
     * Finds the first launcher entry whose label starts with the prefix and builds the activity
     * from that entry's intent; it throws if no label matches.
     */
    private static PkPrepareActivity open(String label) {
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().startsWith(label)) {
                return Robolectric.buildActivity(PkPrepareActivity.class, entry.intent(RuntimeEnvironment.getApplication())).setup().get();
            }
        }
        throw new AssertionError("no launcher entry " + label);
    }

    @Test
    public void homeworkShowsEarlierOutcomesAndOpensTheReport() throws Exception {
        PkPrepareActivity activity = open("绘本PK作业");
        TextView words = activity.findViewById(R.id.tv_pk_words_score);
        TextView sentences = activity.findViewById(R.id.tv_pk_sentence_score);
        // Both outcome texts arrive from the server, so the test polls until neither is empty.
        ApiTestServer.await(() -> words.length() > 0 && sentences.length() > 0);
        assertEquals("胜利", words.getText().toString());
        assertEquals("失败", sentences.getText().toString());

        activity.findViewById(R.id.iv_sentence_sel).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(AbcPkSentenceReportActivity.class.getName(), report.getComponent().getClassName());
        // Tapping the sentence choice opens the sentence report with the earlier result, record
        // 72.
        assertEquals(72, ((GetPKResultEntity) report.getSerializableExtra("GetPKResultEntity")).record_id);
    }

    @Test
    public void wordMatchShowsTheOpponentAndStartsTheGame() throws Exception {
        PkPrepareActivity activity = open("绘本PK（绘本 3001）");
        activity.findViewById(R.id.iv_words_sel).performClick();
        // Selecting words shows the search overlay while a match is found.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_pk_search).getVisibility());
        // Three seconds of main-looper time let any delayed step before the match run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView opponent = activity.findViewById(R.id.tv_vs_other_name);
        ApiTestServer.await(() -> opponent.length() > 0);
        assertEquals("王小红", opponent.getText().toString());
        assertEquals("李明", ((TextView) activity.findViewById(R.id.tv_vs_me_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_pk_search).getVisibility());

        activity.findViewById(R.id.tv_pk_start).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(AbcPKWordsActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2002, ((SubmitPKResultEntity) game.getSerializableExtra("SubmitPKResultEntity")).be_pk_uid);
        // Starting the game passes the opponent's uid 2002 and finishes the prepare screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedMatchShowsTheRetryDialog() throws Exception {
        ABCTimeBookEntity book = new ABCTimeBookEntity();
        book.id = 3003;
        HomeGuideActivity home = Robolectric.buildActivity(HomeGuideActivity.class).setup().get();
        // start() launches from the home activity; the intent it started is captured and used to
        // build the screen, here with book 3003 and the values 1 and 2.
        PkPrepareActivity.start(home, 1, book, 2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        PkPrepareActivity activity = Robolectric.buildActivity(PkPrepareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The failed match shows the dialog asynchronously, so the test polls the fragment manager
        // for its tag.
        ApiTestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("AbcSimpleDialog") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("AbcSimpleDialog");
        View view = dialog.requireView();
        assertEquals("未匹配到对手，请重试", ((TextView) view.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_pk_search).getVisibility());

        // tv_right is the retry button, which shows the search overlay again.
        view.findViewById(R.id.tv_right).performClick();
        // read at once: a second failed match still on its way may hide the search again
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_pk_search).getVisibility());
    }
}
