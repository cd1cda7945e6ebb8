/*
 * GradeVolumeDialog is shown from a BaseActivity and driven by tapping rows in its grade and
 * volume lists. Committing passes the chosen grade and volume ids to the select listener and
 * closes the dialog. Tapping a volume before any grade shows the toast "请先选择年级".
 */
package com.pelbelor.xxxx.aphone.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import zhl.common.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class GradeVolumeDialogTest {
    private GradeVolumeDialog dialog;
    /**
     * -1 marks "listener not called", so a missing callback fails the id assertions.
     */
    private final int[] chosen = {-1, -1};

    @Before
    public void show() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        dialog = GradeVolumeDialog.create(activity, 0, 0);
        dialog.setOnSelectListener((gradeId, volumeId) -> {
            chosen[0] = gradeId;
            chosen[1] = volumeId;
        });
        dialog.show();
        // The main looper is idled so the lists lay out their rows before tap asks for view
        // holders.
        ShadowLooper.idleMainLooper();
    }

    private void tap(int recyclerId, int position) {
        RecyclerView list = dialog.findViewById(recyclerId);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and this
        // call would then throw.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedGradeAndVolumeGoToTheListener() {
        tap(R.id.grade_recyclerView, 2);
        tap(R.id.volume_recyclerView, 1);
        dialog.findViewById(R.id.tv_commit).performClick();
        // Grade row 2 yields id 3, and volume row 1 yields id 2.
        assertEquals(3, chosen[0]);
        assertEquals(2, chosen[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aVolumeNeedsAGradeFirst() {
        tap(R.id.volume_recyclerView, 0);
        assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());
    }
}
