/*
 * Mounts BookReadFollowAdapter and PreviewAdapter on a real RecyclerView and checks the row views
 * they bind from SentenceResultEntity and PreviewEntity. row lays the list out 720 pixels wide so
 * a holder exists for every position, and each call builds a new list that replaces the activity's
 * content.
 */
package com.pelbelor.xxxx.aphone.english.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.adapter.zhltime.BookReadFollowAdapter;
import com.pelbelor.xxxx.aphone.english.adapter.zhltime.PreviewAdapter;
import com.pelbelor.xxxx.aphone.english.entity.abctime.SentenceResultEntity;
import com.pelbelor.xxxx.aphone.english.entity.zhltime.PreviewEntity;
import com.pelbelor.xxxx.aphone.ui.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The English adapters on a RecyclerView with their entities. */
@RunWith(RobolectricTestRunner.class)
public class EnglishAdaptersTest {
    /**
     * Rebuilt before each test, so no test sees another's content view.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The AT_MOST height of 5000 leaves room for every row of these short lists, so
     * findViewHolderForAdapterPosition finds a holder.
     */
    private View row(RecyclerView.Adapter<?> adapter, int position) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 5000);
        // A position that was not laid out gives a null holder and throws here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * score is kept at a hundred times the shown value, and a null result_json marks an unread
     * page.
     */
    private static SentenceResultEntity page(int pageNo, int score, String json) {
        SentenceResultEntity page = new SentenceResultEntity();
        page.page_no = pageNo;
        page.score = score;
        page.result_json = json;
        return page;
    }

    @Test
    public void readPagesShowTheirScoreBandAndUnreadOnesHideIt() {
        // 8550 shows as 85分 with the blue star and 6000 gets the yellow star. Page 3, with score 0
        // and no result, hides its score group.
        BookReadFollowAdapter adapter = new BookReadFollowAdapter(R.layout.book_read_follow_item,
                new ArrayList<>(Arrays.asList(page(1, 8550, "{}"), page(2, 6000, "{}"), page(3, 0, null))));
        View blue = row(adapter, 0);
        assertEquals("85分", ((TextView) blue.findViewById(R.id.star_score)).getText().toString());
        assertEquals(R.drawable.star_blue, shadowOf(((ImageView) blue.findViewById(R.id.iv_color_bg)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star_yello, shadowOf(((ImageView) row(adapter, 1).findViewById(R.id.iv_color_bg)).getDrawable()).getCreatedFromResId());
        // The hidden group is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(adapter, 2).findViewById(R.id.star_followed_layout).getVisibility());
    }

    private static PreviewEntity card(int type, String word, int score) {
        PreviewEntity card = new PreviewEntity();
        card.type = type;
        card.english_text = word;
        card.chinese_text = "苹果";
        // The second card below uses -1 here to have no score.
        card.progress_score = score;
        return card;
    }

    @Test
    public void previewCardsShowStarsFromTheirScore() {
        // A one-slot array lets the anonymous listener record the last item it was given.
        PreviewEntity[] bound = new PreviewEntity[1];
        // The type 1 card is checked through the big layout's views and the type 2 card through
        // the small layout's views.
        PreviewAdapter adapter = new PreviewAdapter(new ArrayList<>(Arrays.asList(card(1, "apple", 9000), card(2, "pear", -1))));
        adapter.setListener(new PreviewAdapter.PreviewListener() {
            public void previewClickListener() {
            }

            public void bindItem(com.chad.library.adapter.base.BaseViewHolder helper, PreviewEntity item) {
                bound[0] = item;
            }
        });
        View big = row(adapter, 0);
        assertEquals("苹果", ((TextView) big.findViewById(R.id.tv_word_name_cn_big)).getText().toString());
        // 9000 gives three stars; the -1 card gives none.
        assertEquals(3f, ((RatingBar) big.findViewById(R.id.rating_bar_big)).getStar(), 0f);
        // The adapter passes each bound card to the listener's bindItem.
        assertEquals("apple", bound[0].english_text);
        View small = row(adapter, 1);
        assertEquals("pear", ((TextView) small.findViewById(R.id.tv_word_name)).getText().toString());
        assertEquals(0f, ((RatingBar) small.findViewById(R.id.rating_bar)).getStar(), 0f);
    }
}
