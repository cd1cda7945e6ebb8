/*
 * Builds WordIntroduceActivity from the intent that StudyWordActivity starts when its first word
 * is rated unknown, then recreates it once. The test checks the layout, the second phonetic row,
 * the meaning, and the six example-list items. Two taps on the collect icon must post two glossary
 * changes that toggle the word. The next-group button must set result code 306.
 */
package com.pelbelor.xxxx.aphone.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.activity.study.StudyWordActivity;
import com.pelbelor.xxxx.aphone.english.activity.study.WordIntroduceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The explanation of an unknown word as the study page opens it: layout, phonetics, meanings, examples, glossary, result. */
@RunWith(RobolectricTestRunner.class)
public class WordIntroduceActivityTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void unknownWordExplainedGlossaryChangedAndNextGroup() throws Exception {
        StudyWordActivity study = Robolectric.buildActivity(StudyWordActivity.class,
                EnglishLauncher.intent("单词跟随学")).setup().get();
        ApiTestServer.await(() -> "1/3".equals(StudyWordActivityTest.text(study, R.id.tv_progress)));
        // Rating the first word (apple, id 9001) as unknown gives the intent the explanation is
        // normally started with.
        study.findViewById(R.id.tv_unkonwn).performClick();
        Intent intent = shadowOf(study).getNextStartedActivityForResult().intent;

        // turned once: the rebuilt screen still has its word
        WordIntroduceActivity activity = Robolectric.buildActivity(WordIntroduceActivity.class, intent).setup().recreate().get();
        assertFalse(activity.isFinishing());
        RecyclerView rows = activity.findViewById(R.id.rv_example_sentence);
        rows.measure(0, 0);
        // A tall 4000 px layout lets all six list items get child views; rows 4 and 5 are read
        // directly.
        rows.layout(0, 0, 720, 4000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_word).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_phrases).getVisibility());
        LinearLayout phonetics = activity.findViewById(R.id.layout_phonetic);
        // The phonetic row at child index 1 joins its label and phonetic with a tab.
        assertEquals("美\t/ˈæpəl/", ((TextView) phonetics.getChildAt(1).findViewById(R.id.tv_phonetic)).getText().toString());
        assertEquals("n.\t苹果", ((TextView) activity.findViewById(R.id.tv_mean_text)).getText().toString());
        assertEquals(6, rows.getAdapter().getItemCount());
        // Item 4 is a section header and item 5 is its first entry.
        assertEquals("固定搭配", ((TextView) rows.getChildAt(4).findViewById(R.id.tv_type_tips)).getText().toString());
        assertEquals("apple tree", ((TextView) rows.getChildAt(5).findViewById(R.id.tv_content)).getText().toString());

        ImageView collect = activity.findViewById(R.id.iv_collect);
        collect.performClick();
        // Each glossary request is asynchronous, so the test waits for the server to record it
        // before the next tap.
        ApiTestServer.await(() -> server.server.items("glossary_changes").size() == 1);
        collect.performClick();
        ApiTestServer.await(() -> server.server.items("glossary_changes").size() == 2);
        JsonArray changes = server.server.items("glossary_changes");
        assertEquals(9001, changes.get(0).getAsJsonObject().get("word_id").getAsInt());
        // The first tap sends action 0 and the second sends action 1 for word 9001; after both,
        // the icon is back on the unjoin drawable.
        assertEquals(0, changes.get(0).getAsJsonObject().get("action").getAsInt());
        assertEquals(1, changes.get(1).getAsJsonObject().get("action").getAsInt());
        assertEquals(R.drawable.icon_word_book_unjoin, shadowOf(collect.getDrawable()).getCreatedFromResId());

        assertEquals(View.GONE, activity.findViewById(R.id.tv_goto_review).getVisibility());
        activity.findViewById(R.id.tv_study_next).performClick();
        // 306 is the result code that StudyWordActivityTest feeds back to advance the study.
        assertEquals(306, shadowOf(activity).getResultCode());
    }
}
