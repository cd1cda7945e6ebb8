/*
 * DictionaryHomeActivity is tested from launcher intents found by label through EnglishLauncher.
 * Categories load asynchronously into category_recycleView, so each test waits for the expected
 * item count. It then lays the grid out by hand so row views exist. Tapping a tile, "more" or the
 * search frame starts another activity, which shadowOf(activity).getNextStartedActivity() reads
 * back in start order. The English or Chinese radio button decides both which categories load and
 * the title shown.
 */
package com.pelbelor.xxxx.aphone.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.common.activity.DictionarySearchActivity;
import com.pelbelor.xxxx.aphone.english.activity.study.DictionaryHomeActivity;
import com.pelbelor.xxxx.aphone.english.activity.study.DictionaryIdiomCategoryActivity;
import com.pelbelor.xxxx.aphone.english.activity.study.DictionaryWordCategoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dictionary home: the English categories in a grid, a tap, more, search, and the switch to the Chinese ones. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryHomeActivityTest {
    /**
     * The rule wraps every test method with a running test API server.
     */
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void englishCategoriesTapMoreSearchThenChinese() throws Exception {
        DictionaryHomeActivity activity = Robolectric.buildActivity(DictionaryHomeActivity.class,
                EnglishLauncher.intent("英语词典")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.category_recycleView);
        // The wait ends once the four English categories are in the adapter.
        ApiTestServer.await(() -> grid.getAdapter().getItemCount() == 4);
        // The grid has no child rows until layout runs, so it is measured and laid out at 720 by
        // 1280 before getChildAt is used.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        assertEquals("水果", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_chinese_name)).getText().toString());
        assertEquals("英语词典", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // The second English tile opens the word category screen with category_id "e2".
        grid.getChildAt(1).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(DictionaryWordCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("e2", category.getStringExtra("category_id"));
        activity.findViewById(R.id.iv_type_more).performClick();
        // "More" starts an activity without a category_id extra.
        assertEquals(null, shadowOf(activity).getNextStartedActivity().getStringExtra("category_id"));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        activity.findViewById(R.id.search_edit_frame).performClick();
        assertEquals(DictionarySearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((RadioButton) activity.findViewById(R.id.category_chinese)).setChecked(true);
        // Checking the Chinese button reloads the grid with two categories and changes the title
        // to "汉语词典".
        ApiTestServer.await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("汉语词典", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void chineseEntryChecksItsButtonAndOpensIdioms() throws Exception {
        DictionaryHomeActivity activity = Robolectric.buildActivity(DictionaryHomeActivity.class,
                EnglishLauncher.intent("汉语词典")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.category_recycleView);
        ApiTestServer.await(() -> grid.getAdapter().getItemCount() == 2);
        // Launching with the Chinese label starts with the Chinese button already checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.category_chinese)).isChecked());
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        grid.getChildAt(0).performClick();
        Intent idioms = shadowOf(activity).getNextStartedActivity();
        assertEquals(DictionaryIdiomCategoryActivity.class.getName(), idioms.getComponent().getClassName());
        // A Chinese tile opens the idiom category screen with category_id "c1".
        assertEquals("c1", idioms.getStringExtra("category_id"));
    }
}
