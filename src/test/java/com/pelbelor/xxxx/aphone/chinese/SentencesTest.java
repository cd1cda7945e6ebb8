/*
 * Builds the sentence ranking screen from its launcher entry, reusing NoteScreensTest.launcher,
 * and checks the rows it renders from server data on both pages of its pager. page() polls until
 * the pager holds the requested page and that page's list has bound a first row, because rows
 * arrive asynchronously. The dialog tests show SentenceCreateDialog on the ranking screen with
 * questions built locally by questions(). They idle the main looper after showing the dialog and
 * after each step, because fragment transactions and page changes are posted rather than run at
 * once.
 */
package com.pelbelor.xxxx.aphone.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.activity.sentences.SentencesRankActivity;
import com.pelbelor.xxxx.aphone.chinese.dialog.SentenceCreateDialog;
import com.pelbelor.xxxx.aphone.chinese.entity.SentenceQuestionEntity;
import com.pelbelor.xxxx.aphone.chinese.entity.SentenceQuestionListEntity;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The sentence ranking from the launcher, and the sentence-writing dialog on it. */
@RunWith(RobolectricTestRunner.class)
public class SentencesTest {
    /**
     * Each test gets a fresh server store, so the ranking always shows the same seeded rows.
     */
    @Rule
    public ApiServerRule rule = new ApiServerRule();

    private static SentencesRankActivity openRank() {
        // Built through the launcher entry so the screen gets the same extras as from the
        // launcher.
        return Robolectric.buildActivity(SentencesRankActivity.class, NoteScreensTest.launcher("句型排行榜")).setup().get();
    }

    private static String row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // reach this only through page(), which waits for row 0; row 1 relies on fitting in the
        // 1280-pixel height.
        android.view.View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Name and value are joined with one space, e.g. "李明" and "25句" give "李明 25句".
        return ((TextView) item.findViewById(R.id.tv_name)).getText() + " "
                + ((TextView) item.findViewById(R.id.tv_value)).getText();
    }

    private static RecyclerView page(SentencesRankActivity activity, int index) throws Exception {
        ViewPager pager = activity.findViewById(R.id.vp_rank);
        // A one-element array lets the lambda hand back the list it found, since a lambda may only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        ApiTestServer.await(() -> {
            // While the pager has not yet created the page at index, the list stays null and the
            // condition returns false, so await keeps polling.
            list[0] = pager.getChildCount() > index ? pager.getChildAt(index).findViewById(R.id.rv_rank) : null;
            if (list[0] == null) {
                return false;
            }
            // Measuring and laying out at a fixed 720 by 1280 makes the RecyclerView bind view
            // holders, without which no row could be found by position.
            list[0].measure(720, 1280);
            list[0].layout(0, 0, 720, 1280);
            // True only when data has arrived and row 0 is bound, so a list that is still empty
            // keeps the wait going.
            return list[0].getAdapter().getItemCount() > 0 && list[0].findViewHolderForAdapterPosition(0) != null;
        });
        return list[0];
    }

    @Test
    public void rankingShowsTheModulesWeekAndExcellentRate() throws Exception {
        SentencesRankActivity activity = openRank();
        RecyclerView week = page(activity, 0);
        assertEquals(2, week.getAdapter().getItemCount());
        assertEquals("李明 25句", row(week, 0));
        assertEquals("王芳 18句", row(week, 1));

        // The excellent-rate radio button switches the pager to page 1; idle runs the posted page
        // change before the current item is read.
        activity.findViewById(R.id.rb_rank_good).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_rank)).getCurrentItem());
        RecyclerView good = page(activity, 1);
        assertEquals(1, good.getAdapter().getItemCount());
        assertEquals("王芳 92%", row(good, 0));
    }

    /**
     * Builds a question set locally with count questions numbered from 1 plus the two reward
     * fields; a count of 0 gives an empty list, which drives the no-sentences path.
     */
    private static SentenceQuestionEntity questions(int count, int pineCone, int gold) {
        SentenceQuestionEntity entity = new SentenceQuestionEntity();
        entity.question_list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SentenceQuestionListEntity q = new SentenceQuestionListEntity();
            q.question = "用“因为……所以……”造句 " + (i + 1);
            entity.question_list.add(q);
        }
        entity.pine_cone = pineCone;
        entity.gold = gold;
        return entity;
    }

    @Test
    public void writingDialogMovesPageByPageAndClosesAfterTheLast() throws Exception {
        SentencesRankActivity activity = openRank();
        // With two questions the dialog shows one tab icon per question and names 2 sentences in
        // its header text.
        SentenceCreateDialog dialog = SentenceCreateDialog.newInstance(questions(2, 1, 250));
        dialog.show(activity.getSupportFragmentManager(), "create");
        // show() commits the fragment asynchronously, so requireView() would fail without this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成2段句子，即可获得2个智慧币哦~~", ((TextView) dialog.requireView().findViewById(R.id.tv_disc)).getText().toString());
        LinearLayout icons = dialog.requireView().findViewById(R.id.ll_tab_icon);
        assertEquals(2, icons.getChildCount());
        ViewPager pager = dialog.requireView().findViewById(R.id.vp_create_sentence);

        // nothing written: the page stays
        pager.getChildAt(0).findViewById(R.id.tv_next).performClick();
        // With the answer empty, next does nothing and the pager stays on page 0.
        assertEquals(0, pager.getCurrentItem());
        ((EditText) pager.getChildAt(0).findViewById(R.id.et_answer)).setText("因为下雨，所以我带了伞。");
        // Once an answer is filled in, next moves the pager on; idle lets the posted page change
        // run before the check.
        pager.getChildAt(0).findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // Moving to page 1 sets the second tab icon to the yellow drawable; getCreatedFromResId
        // tells which resource the drawable came from.
        assertEquals(R.drawable.cn_create_tab_icon_yellow, shadowOf(((ImageView) icons.getChildAt(1)).getDrawable()).getCreatedFromResId());

        android.view.View last = pager.getChildAt(1);
        // Page 1 is the last of two pages, so its next button reads "完成" instead of moving on.
        assertEquals("完成", ((TextView) last.findViewById(R.id.tv_next)).getText().toString());
        ((EditText) last.findViewById(R.id.et_answer)).setText("因为努力，所以进步。");
        last.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing the last page dismisses the dialog, so the fragment manager no longer finds
        // its tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("create"));
    }

    @Test
    public void writingDialogWithNoSentencesSaysSoAndCloses() {
        SentencesRankActivity activity = openRank();
        // Zero questions make the dialog toast and remove itself as soon as it is shown.
        SentenceCreateDialog.newInstance(questions(0, 0, 0)).show(activity.getSupportFragmentManager(), "create");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有可创作的句子哦!", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("create"));
    }
}
