/*
 * Drives StudyWordActivity, opened with the launcher's follow-study intent, against the test API
 * server. The main test checks that the first word plays on its own and that its paraphrase
 * appears later. It then rates three words in turn: known, unsure and unknown. The last two
 * ratings open WordIntroduceActivity for a result, and the result codes fed back advance the study
 * or end it with a summary. Afterwards the server's recorded word statuses must match the
 * activity's statuses exactly. Two more tests cover a recreated screen keeping its word and a
 * module whose materials yield no words.
 */
package com.pelbelor.xxxx.aphone.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.activity.study.StudyWordActivity;
import com.pelbelor.xxxx.aphone.english.activity.study.WordIntroduceActivity;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Follow-study of the seed's module: auto-play, the 3 s reveal, the three self-ratings (sent to the server) and the explanation's answers. */
@RunWith(RobolectricTestRunner.class)
public class StudyWordActivityTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Before
    public void mediaPlays() {
        // Sounds report a 1000 ms duration, so the auto-played word is still playing when
        // isPlaying is checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioPlayer.getInstance().release();
    }

    /**
     * Shared with WordIntroduceActivityTest, which waits on the same progress text.
     */
    static String text(StudyWordActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ratingsAreRecordedAndTheExplanationAnswersMoveOn() throws Exception {
        StudyWordActivity activity = Robolectric.buildActivity(StudyWordActivity.class,
                EnglishLauncher.intent("单词跟随学")).setup().get();
        ApiTestServer.await(() -> "1/3".equals(text(activity, R.id.tv_progress)));
        assertEquals("apple", text(activity, R.id.tv_word));
        assertTrue(AudioPlayer.getInstance().isPlaying());
        // The paraphrase is hidden at first and appears after a delay, so visibility is polled.
        ApiTestServer.await(() -> activity.findViewById(R.id.tv_paraphrase).getVisibility() == View.VISIBLE);
        assertEquals("n.苹果", text(activity, R.id.tv_paraphrase));

        // The known rating advances straight to the next word without opening the explanation.
        activity.findViewById(R.id.tv_know).performClick();
        assertEquals("look forward to", text(activity, R.id.tv_word));
        activity.findViewById(R.id.tv_indetermination).performClick();
        // The unsure rating starts WordIntroduceActivity for a result, passing business type 2.
        Intent explain = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WordIntroduceActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals(2, explain.getIntExtra(WordIntroduceActivity.KEY_BUSINESS_TYPE, 0));
        // Feeding result code 306 back moves the study on to the third word.
        shadowOf(activity).receiveResult(explain, 306, null);

        assertEquals("3/3", text(activity, R.id.tv_progress));
        activity.findViewById(R.id.tv_unkonwn).performClick();
        // The unknown rating (id spelled tv_unkonwn) opens the explanation again; result code 208
        // ends the study, and the progress text turns into a summary with one word per rating.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 208, null);
        assertEquals("学完了：认识 1，模糊 1，不认识 1", text(activity, R.id.tv_progress));
        // each rating reached the server: the word and its status
        ApiTestServer.await(() -> server.server.items("word_learning_statuses").size() == 3);
        // Each recorded item becomes a "wordId:status" string in a sorted set, which also drops
        // duplicates.
        java.util.Set<String> stored = new java.util.TreeSet<>();
        for (com.google.gson.JsonElement item : server.server.items("word_learning_statuses")) {
            stored.add(item.getAsJsonObject().get("word_id").getAsString() + ":" + item.getAsJsonObject().get("status").getAsString());
        }
        // Equal sizes together with every activity entry being found means the stored pairs and
        // the statuses match one to one.
        assertEquals(activity.getStatuses().size(), stored.size());
        for (java.util.Map.Entry<Integer, Integer> status : activity.getStatuses().entrySet()) {
            assertTrue(stored.toString(), stored.contains(status.getKey() + ":" + status.getValue()));
        }
    }

    @Test
    public void aTurnedStudyPageKeepsItsWord() throws Exception {
        org.robolectric.android.controller.ActivityController<StudyWordActivity> controller =
                Robolectric.buildActivity(StudyWordActivity.class, EnglishLauncher.intent("单词跟随学")).setup();
        ApiTestServer.await(() -> "1/3".equals(text(controller.get(), R.id.tv_progress)));
        // recreate() rebuilds the activity as a configuration change would; the same first word
        // must still show.
        assertEquals("apple", text(controller.recreate().get(), R.id.tv_word));
    }

    @Test
    public void moduleWithoutWordsSaysSo() throws Exception {
        Intent intent = EnglishLauncher.intent("单词跟随学");
        com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity module =
                (com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity) intent.getSerializableExtra("RESOURCE");
        // Material ids 999 and 998 replace the module's two materials, so the loaded words come
        // back empty and the loading view shows its empty-state text.
        module.content.get(0).material_id = 999;
        module.content.get(1).material_id = 998;
        StudyWordActivity activity = Robolectric.buildActivity(StudyWordActivity.class, intent.putExtra("RESOURCE", module)).setup().get();
        com.pelbelor.xxxx.aphone.ui.RequestLoadingView loading = activity.findViewById(R.id.rl_loading);
        ApiTestServer.await(() -> "暂时没有单词信息哦".equals(String.valueOf(loading.getStateText())));
    }
}
