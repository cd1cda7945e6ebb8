/*
 * ReciteArticlePreviewEN is tested from the launcher entry "课文背诵预习". It loads the sentences of the
 * lesson named by the ReadTextEntity passed under "INPUT_TYPE" and lists them after a header row,
 * each tagged "i/n". The "go" button passes the same entity on to ReciteArticleDetailEN. When a
 * lesson has no sentences, the loading view stays visible with "暂无数据".
 */
package com.pelbelor.xxxx.aphone.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.activity.recite.ReciteArticleDetailEN;
import com.pelbelor.xxxx.aphone.english.activity.recite.ReciteArticlePreviewEN;
import com.pelbelor.xxxx.aphone.entity.ReadTextEntity;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sentences of the seed's text 21 numbered i/n under the header; "go" opens the recite screen. */
@RunWith(RobolectricTestRunner.class)
public class ReciteArticlePreviewENTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void sentencesNumberedThenGoRecites() throws Exception {
        ReciteArticlePreviewEN activity = Robolectric.buildActivity(ReciteArticlePreviewEN.class,
                EnglishLauncher.intent("课文背诵预习")).setup().get();
        RecyclerView list = activity.findViewById(R.id.preview_recycler_view);
        // The wait is for a non-null adapter, as the list has none until the data arrives.
        ApiTestServer.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        // The four items are one header row plus three sentences, so the last row is tagged "3/3".
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("您需背诵以下内容", ((TextView) list.getChildAt(0).findViewById(R.id.tv_header)).getText().toString());
        assertEquals("3/3", ((TextView) list.getChildAt(3).findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("How are you today?", ((TextView) list.getChildAt(3).findViewById(R.id.tv_english)).getText().toString());
        assertEquals("Unit 1 Good morning", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.preview_go).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReciteArticleDetailEN.class.getName(), next.getComponent().getClassName());
        // The entity passed on keeps lesson_id 21 from the launcher intent.
        assertEquals(21, ((ReadTextEntity) next.getSerializableExtra("INPUT_TYPE")).lesson_id);
    }

    @Test
    public void textWithoutSentencesSaysSo() throws Exception {
        Intent intent = EnglishLauncher.intent("课文背诵预习");
        ReadTextEntity text = (ReadTextEntity) intent.getSerializableExtra("INPUT_TYPE");
        // Lesson 99 has no sentences. The changed entity is put back into the intent so the
        // activity receives lesson_id 99.
        text.lesson_id = 99;
        ReciteArticlePreviewEN activity = Robolectric.buildActivity(ReciteArticlePreviewEN.class,
                intent.putExtra("INPUT_TYPE", text)).setup().get();
        RequestLoadingView loading = activity.findViewById(R.id.rl_loading);
        // String.valueOf accepts a null CharSequence, so the wait keeps polling instead of failing
        // before the state text is set.
        ApiTestServer.await(() -> "暂无数据".equals(String.valueOf(loading.getStateText())));
        assertEquals(View.VISIBLE, loading.getVisibility());
    }
}
