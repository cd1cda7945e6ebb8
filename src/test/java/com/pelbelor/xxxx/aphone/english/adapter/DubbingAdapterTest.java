/*
 * Builds two DubEntity rows and renders them with DubbingAdapter inside a ListView. The first
 * row's last_yun_json carries per-word scores that become WordClickSpan and ForegroundColorSpan
 * spans on the English text. last_score sets the medal number and background, and the second row
 * has no JSON at all.
 */
package com.pelbelor.xxxx.aphone.english.adapter;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.dubbing.DubEntity;
import com.pelbelor.xxxx.aphone.ui.WordClickSpan;
import com.pelbelor.xxxx.aphone.util.RhymeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The dubbing transcript rows: position, tappable words coloured by the last reading, score and medal. */
@RunWith(RobolectricTestRunner.class)
public class DubbingAdapterTest {

    /**
     * stars fills starCount, and yun is the stored evaluation JSON, which may be null.
     */
    private static DubEntity line(String en, String cn, int score, int stars, String yun) {
        DubEntity entity = new DubEntity();
        entity.english_text = en;
        entity.cn_text = cn;
        entity.last_score = score;
        entity.starCount = stars;
        entity.last_yun_json = yun;
        return entity;
    }

    @Test
    public void rowsShowTappableWordsScoresAndMedals() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DubbingAdapter adapter = new DubbingAdapter(activity);
        // Word scores 90 and 40 should come out in the good and poor colours; the line score 70 is
        // not checked.
        String yun = "{\"lines\":[{\"score\":70,\"words\":[{\"text\":\"It's\",\"score\":90},{\"text\":\"well-known\",\"score\":40}]}]}";
        // last_score 8650 shows as 86 and 5230 as 52 on the medal.
        adapter.setData(Arrays.asList(line("It's well-known.", "众所周知。", 8650, 4, yun),
                line("Thank you!", "谢谢你！", 5230, 1, null)));
        ListView parent = new ListView(activity);

        View row = adapter.getView(0, null, parent);
        // The position reads as index plus one over the row count, with a space after the slash.
        assertEquals("1/ 2", ((TextView) row.findViewById(R.id.tv_pos)).getText().toString());
        assertEquals("众所周知。", ((TextView) row.findViewById(R.id.tv_cn)).getText().toString());
        TextView medal = row.findViewById(R.id.tv_medal);
        assertEquals("86", medal.getText().toString());
        // A shown 86 gets the excellent medal; the second row's 52 gets the good one.
        assertEquals(R.drawable.ic_medal_excellent, shadowRes(medal));

        TextView english = row.findViewById(R.id.tv_en);
        Spanned text = (Spanned) english.getText();
        // Two spans, because neither the apostrophe in It's nor the hyphen in well-known splits a
        // word.
        WordClickSpan[] words = text.getSpans(0, text.length(), WordClickSpan.class);
        assertEquals(2, words.length);
        assertEquals("well-known", words[1].getWord());
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(RhymeUtil.COLOR_GOOD, colours[0].getForegroundColor());
        assertEquals(RhymeUtil.COLOR_POOR, colours[1].getForegroundColor());
        // Clicking a span records its word on the view it was clicked in.
        words[1].onClick(english);
        assertEquals("well-known", WordClickSpan.getPickedWord(english));

        View last = adapter.getView(1, null, parent);
        assertEquals("52", ((TextView) last.findViewById(R.id.tv_medal)).getText().toString());
        assertEquals(R.drawable.ic_medal_good, shadowRes((TextView) last.findViewById(R.id.tv_medal)));
    }

    /**
     * Reads which drawable resource the background was created from.
     */
    private static int shadowRes(TextView view) {
        return org.robolectric.Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
