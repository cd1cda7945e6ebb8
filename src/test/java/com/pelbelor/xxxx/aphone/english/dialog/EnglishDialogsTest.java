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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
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
}
