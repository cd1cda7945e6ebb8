/*
 * Checks how the emoji picker splits into pages. EmotionView is attached to a bare activity and
 * set up with the fragment manager and a callback that records what it hears. Pages are pulled
 * from the pager's adapter; each is a GridView whose last cell is the delete entry. A cell click
 * must reach the callback as the emoji code or as a delete, and moving the pager must move the
 * indicator.
 */
package com.pelbelor.xxxx.aphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.adapter.EmotionPagerAdapter;
import com.pelbelor.xxxx.aphone.entity.EmotionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The emoji picker: pages of 27 emoji and a delete entry each, picks and deletes reach the callback. */
@RunWith(RobolectricTestRunner.class)
public class EmotionViewTest {

    @Test
    public void pagesEndWithTheDeleteEntry() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EmotionView view = new EmotionView(activity);
        activity.setContentView(view);
        List<String> heard = new ArrayList<>();
        view.setup(activity.getSupportFragmentManager(), new EmotionCallback() {
            @Override
            public void onEmotionClick(EmotionEntity emotion) {
                heard.add(emotion.getCode());
            }

            @Override
            public void onDeleteClick() {
                heard.add("delete");
            }
        });
        // Idling lets the page fragments create their grid views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = view.findViewById(R.id.viewPager);
        EmotionPagerAdapter adapter = (EmotionPagerAdapter) pager.getAdapter();
        // the 40 emoji give a full page (27 and delete) and one of 13 and delete
        assertEquals(2, adapter.getCount());
        assertEquals(2, ((IndicatorView) view.findViewById(R.id.emotion_indicator_view)).getCount());
        Fragment first = adapter.getItem(0);
        GridView grid = (GridView) first.requireView();
        // A full page holds 27 emoji plus the delete cell.
        assertEquals(28, grid.getAdapter().getCount());
        // Cell 0 is the first emoji and cell 27 is the delete entry, so the callback hears the
        // code first and then delete.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 27, 27);
        assertEquals("[smile]", heard.get(0));
        assertEquals("delete", heard.get(1));

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the pager to page 1 must move the indicator with it.
        assertEquals(1, ((IndicatorView) view.findViewById(R.id.emotion_indicator_view)).getCurrentIndex());
        GridView last = (GridView) adapter.getItem(1).requireView();
        // The last page holds 40 - 27 = 13 emoji plus delete, which makes 14 cells with delete at
        // index 13.
        assertEquals(14, last.getAdapter().getCount());
        assertTrue(((EmotionEntity) last.getAdapter().getItem(13)).deleteImage);
    }
}
