/*
 * Drives two list adapters directly, without a launcher screen. The grade adapter gets three
 * grades inside a bare activity and is laid out, then the text color of each chip is read back.
 * The words adapter is only called, and the checked flags of its items are read afterwards, since
 * its select methods change the items in place.
 */
package com.pelbelor.xxxx.aphone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.personal.adapter.GradeAdapter;
import com.pelbelor.xxxx.aphone.personal.entity.GradeEntity;
import com.pelbelor.xxxx.aphone.qiaokao.adapter.UnitWordsPracticeAdapter;
import com.pelbelor.xxxx.aphone.qiaokao.entity.WebWordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Grade chips tell picked, usable and unusable grades apart; "important words" replaces the selection. */
@RunWith(RobolectricTestRunner.class)
public class ChipAdaptersTest {

    /**
     * Builds a grade with only the fields the chip state depends on here: the name, volume_status
     * (1 for the usable grades, 0 for the unusable one) and whether it is picked.
     */
    private static GradeEntity grade(String name, int volumeStatus, boolean select) {
        GradeEntity grade = new GradeEntity();
        grade.name = name;
        grade.volume_status = volumeStatus;
        grade.isSelect = select;
        return grade;
    }

    @Test
    public void gradeChipsShowPickedUsableAndUnusable() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new GradeAdapter(R.layout.book_set_circle_item, Arrays.asList(
                grade("一年级", 1, true), grade("二年级", 0, false), grade("三年级", 1, false))));
        // Laid out with a fixed width of 720 so each of the three rows gets a view holder whose
        // text color can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 800);
        int[] colors = new int[3];
        for (int i = 0; i < 3; i++) {
            colors[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_circle)).getCurrentTextColor();
        }
        assertEquals(0xFFFFFFFF, colors[0]);
        assertEquals(0xFFDFDFDF, colors[1]);
        assertEquals(0xFF333333, colors[2]);
    }

    @Test
    public void importantWordsReplaceTheSelection() {
        WebWordInfo plain = new WebWordInfo();
        plain.checked = true;
        WebWordInfo important = new WebWordInfo();
        important.if_importance = 1;
        UnitWordsPracticeAdapter adapter = new UnitWordsPracticeAdapter(R.layout.grade_r8_item, Arrays.asList(plain, important));
        // Selecting the important words also clears the plain word that was checked before, so the
        // selection is replaced rather than added to.
        adapter.selectImportant(true);
        assertFalse(plain.checked);
        assertTrue(important.checked);
        // Select-all afterwards checks the plain word again.
        adapter.selectAll(true);
        assertTrue(plain.checked);
    }
}
