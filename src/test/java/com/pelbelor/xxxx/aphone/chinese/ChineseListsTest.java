/*
 * Exercises courseware pieces on plain activities: the icon panel dialog, the AI analysis overlay,
 * a dictionary word-chip row, and the reading lesson list. Each test builds its widgets from
 * hand-made entities, lays RecyclerViews out so their rows get view holders, and idles the main
 * looper for posted work. It then checks the resulting views, the callbacks and the fragment
 * state.
 */
package com.pelbelor.xxxx.aphone.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.adapter.ChineseFamousReadingAdapter;
import com.pelbelor.xxxx.aphone.chinese.adapter.DictionaryChineseDetailAdapter;
import com.pelbelor.xxxx.aphone.chinese.dialog.PPTAIAnalysisMask;
import com.pelbelor.xxxx.aphone.chinese.dialog.PPTFunctionDialog;
import com.pelbelor.xxxx.aphone.chinese.entity.DetailChineseEntity;
import com.pelbelor.xxxx.aphone.chinese.entity.FamousReadingLevle2Item;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.common.entity.IconDetail3Bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** The courseware icon panel, the AI analysis overlay and the lesson list, by their public API on a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class ChineseListsTest {

    /**
     * The width is exactly 720 and the height at most 1280, so the list sizes itself to its rows.
     * Without measuring and layout, findViewHolderForAdapterPosition would find no holder.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void iconPanelHandsTheTappedIconOverAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IconDetail3Bean.DetailBean first = new IconDetail3Bean.DetailBean();
        IconDetail3Bean.DetailBean second = new IconDetail3Bean.DetailBean();
        List<IconDetail3Bean.DetailBean> tapped = new ArrayList<>();
        // The listener is the list's add method, so every icon the panel hands back is recorded in
        // order.
        PPTFunctionDialog.newInstance(true, tapped::add, Arrays.asList(first, second))
                .show(activity.getSupportFragmentManager(), "icons");
        // Idling commits the fragment transaction started by show, so the dialog can then be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        PPTFunctionDialog dialog = (PPTFunctionDialog) activity.getSupportFragmentManager().findFragmentByTag("icons");
        RecyclerView icons = laidOut(dialog.getDialog().findViewById(R.id.rv_icon_circle));
        assertEquals(2, icons.getAdapter().getItemCount());
        // Tapping the second row must hand over exactly that bean and dismiss the panel, which
        // removes its fragment.
        icons.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(second), tapped);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("icons"));
    }

    @Test
    public void analysisOverlayLoadsItsPageAndClosesWhenThePageDoes() {
        BaseStatisticsActivity host = Robolectric.buildActivity(BaseStatisticsActivity.class).setup().get();
        int[] collected = new int[1];
        String page = "http://127.0.0.1:8080/pages/ai/analysis?id=7";
        // The callback counts its calls in collected; show attaches the overlay's view under the
        // activity's content view.
        PPTAIAnalysisMask mask = PPTAIAnalysisMask.Companion.getOrCreate(page, host, () -> {
            collected[0]++;
            return Unit.INSTANCE;
        }).show();
        ViewGroup content = host.findViewById(android.R.id.content);
        assertTrue(content.indexOfChild(mask.getDialogView()) >= 0);
        ShadowWebView web = shadowOf(mask.getWebView());
        assertEquals(page, web.getLastLoadedUrl());
        // the same screen asking again with another page reuses the overlay
        assertSame(mask, PPTAIAnalysisMask.Companion.getOrCreate(page + "8", host, () -> Unit.INSTANCE));
        // The shadow's last loaded URL has moved to the new page, so the reused overlay loads it
        // rather than keeping the old one.
        assertEquals(page + "8", web.getLastLoadedUrl());

        // Closing from the web view's side; 500 ms of looper time lets the overlay run its posted
        // close, call the callback once and detach its view.
        mask.getWebView().closePage();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(1, collected[0]);
        assertEquals(-1, content.indexOfChild(mask.getDialogView()));
    }

    @Test
    public void dictionaryChipRowShowsTheWordsOfTheEntryItIsBoundTo() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DetailChineseEntity first = chips("明", "明天", "明白");
        DetailChineseEntity second = chips("月", "月亮");
        DictionaryChineseDetailAdapter adapter = new DictionaryChineseDetailAdapter(new ArrayList<>(Arrays.asList(first, second)));
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // The holder is created and bound by hand, with no layout, so the same row can be bound
        // twice in a row.
        BaseViewHolder holder = adapter.createViewHolder(parent, DetailChineseEntity.TYPE_WORDS);
        adapter.bindViewHolder(holder, 0);
        // the row is recycled for the next entry
        adapter.bindViewHolder(holder, 1);
        ViewGroup words = holder.getView(R.id.words_flow_layout);
        // After the second bind the flow layout holds only its one word, so the first entry's two
        // chips must be dropped on rebind.
        assertEquals(1, words.getChildCount());
        assertEquals("月亮", ((TextView) words.getChildAt(0)).getText().toString());
    }

    /**
     * Builds a words-type entry with the given head word and chip words; position is always set to
     * 1.
     */
    private static DetailChineseEntity chips(String word, String... words) {
        DetailChineseEntity entity = new DetailChineseEntity();
        entity.itemType = DetailChineseEntity.TYPE_WORDS;
        entity.word = word;
        entity.position = 1;
        entity.floatList = Arrays.asList(words);
        return entity;
    }

    /**
     * lock and lang_du_duration are set raw. The test expects lock 3 to show the members badge and
     * 0 to hide it, and a duration of 0 to hide the time label.
     */
    private static FamousReadingLevle2Item lesson(String name, int lock, int seconds) {
        FamousReadingLevle2Item item = new FamousReadingLevle2Item();
        item.se_name = name;
        item.lock = lock;
        item.lang_du_duration = seconds;
        return item;
    }

    @Test
    public void lessonRowsShowTheMembersBadgeAndTheReadingTime() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(lesson("静夜思", 3, 125));
        rows.add(lesson("春晓", 0, 0));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ChineseFamousReadingAdapter(activity, rows, ChineseFamousReadingAdapter.TYPE_LESSON));
        laidOut(list);
        View members = list.findViewHolderForAdapterPosition(0).itemView;
        View free = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, members.findViewById(R.id.img_item_vip).getVisibility());
        // 125 seconds is 2 minutes 5 seconds, shown as 02:05.
        assertEquals("02:05", ((TextView) members.findViewById(R.id.tv_item_time)).getText().toString());
        assertEquals(View.GONE, free.findViewById(R.id.img_item_vip).getVisibility());
        // A zero duration hides the time label but keeps its space, INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, free.findViewById(R.id.tv_item_time).getVisibility());
    }
}
