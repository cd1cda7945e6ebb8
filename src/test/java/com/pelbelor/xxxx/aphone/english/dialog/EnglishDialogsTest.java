package com.pelbelor.xxxx.aphone.english.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.dubbing.DubModelTypeEntity;
import com.pelbelor.xxxx.aphone.summer.entity.FilterEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The English area's small dialogs, shown by their own public API on a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class EnglishDialogsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private <T extends DialogFragment> T show(T dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown() {
        return activity.getSupportFragmentManager().findFragmentByTag("dialog") != null;
    }

    @Test
    public void exitQuestionReportsButtonsAndABackDismissalRemovesIt() {
        List<Integer> clicks = new ArrayList<>();
        int[] dismissals = new int[1];
        ExitToastDialog dialog = ExitToastDialog.newInstance();
        dialog.setButtonListener((view, d) -> clicks.add(view.getId()));
        dialog.setDismissListener(d -> dismissals[0]++);
        click(show(dialog), R.id.tv_right);
        assertEquals(R.id.tv_right, (int) clicks.get(0));
        assertTrue(shown());

        dialog.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissals[0]);
        assertFalse(shown());
    }

    @Test
    public void helpShowsTheReadBeanPictureAndClosesOnTap() {
        LevelHelpDialog dialog = show(LevelHelpDialog.newInstance(3));
        ImageView picture = dialog.requireView().findViewById(R.id.iv_bg);
        assertEquals(R.drawable.level_dialog_help_read_bean, shadowOf(picture.getDrawable()).getCreatedFromResId());
        click(dialog, R.id.empty_space);
        assertFalse(shown());
    }

    @Test
    public void playTimesAreReportedAndTheSheetCloses() {
        int[] times = new int[1];
        PlayTimesSettingDialog dialog = PlayTimesSettingDialog.newInstance();
        dialog.setTimesListener(t -> times[0] = t);
        click(show(dialog), R.id.tv_time_three);
        assertEquals(3, times[0]);
        assertFalse(shown());
    }

    @Test
    public void readExitConfirmStaysOpenAndCancelCloses() {
        List<String> calls = new ArrayList<>();
        ReadExitConfirmDialog dialog = ReadExitConfirmDialog.newInstance();
        dialog.setExitListener(new ReadExitConfirmDialog.OnExitConfirmListener() {
            public void confirm() {
                calls.add("confirm");
            }

            public void onCancel() {
                calls.add("cancel");
            }
        });
        click(show(dialog), R.id.tv_confirm);
        assertTrue(shown());
        click(dialog, R.id.tv_cancle);
        assertFalse(shown());
        assertEquals("[confirm, cancel]", calls.toString());
    }

    private static void clickItem(DialogFragment dialog, int listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = dialog.requireView().findViewById(listId);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dubFilterReportsBothPicksOnCommit() {
        FilterEntity.SelectBean current = new FilterEntity.SelectBean();
        current.degree = 2;
        int[] picked = new int[2];
        DubAllFilterDialog dialog = DubAllFilterDialog.newInstance(current);
        dialog.setConfirmListener((timeScope, degree) -> {
            picked[0] = timeScope;
            picked[1] = degree;
        });
        show(dialog);
        clickItem(dialog, R.id.duration_recyclerView, 3);
        click(dialog, R.id.tv_commit);
        assertEquals(3, picked[0]);
        assertEquals(2, picked[1]);
        assertFalse(shown());
    }

    private static DubModelTypeEntity category(String title, boolean selected) {
        DubModelTypeEntity category = new DubModelTypeEntity();
        category.title = title;
        category.selected = selected;
        return category;
    }

    @Test
    public void dubCategoryMovesTheFlagOnlyWhenTheChoiceChanged() {
        List<DubModelTypeEntity> categories = new ArrayList<>(Arrays.asList(category("动画", true), category("电影", false)));
        List<Integer> chosen = new ArrayList<>();
        DubCategoryFilterDialog dialog = DubCategoryFilterDialog.newInstance(categories);
        dialog.setCategorySelectedListener(chosen::add);
        show(dialog);
        clickItem(dialog, R.id.category_recyclerView, 1);
        click(dialog, R.id.tv_commit);
        assertEquals("[1]", chosen.toString());
        assertTrue(categories.get(1).selected);
        assertFalse(categories.get(0).selected);
    }
}
