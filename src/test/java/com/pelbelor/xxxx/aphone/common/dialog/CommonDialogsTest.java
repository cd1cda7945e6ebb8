/*
 * Tests the prompt dialogs by showing them through DialogTests.show and tapping them through
 * DialogTests.click on a plain activity. Listeners record the tapped view id, the entered text or
 * the reported choice into local lists or one-element arrays, which lambdas can update. After a
 * tap, the tests check that the listener ran once, that the dismiss listener fired, and that no
 * fragment remains. Validation cases check the opposite: the dialog stays added and a toast
 * explains the refusal.
 */
package com.pelbelor.xxxx.aphone.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.pelbelor.xxxx.aphone.DialogTests.click;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.pelbelor.xxxx.aphone.DialogTests;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.GradeConfigEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The prompt dialogs shown as their callers would: newInstance(..).show(..) on a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private <T extends DialogFragment> T show(T dialog) {
        return DialogTests.show(activity, dialog);
    }

    @Test
    public void promptsReportTheButtonOnceAndClose() {
        List<Integer> clicks = new ArrayList<>();
        // A one-element array serves as a counter the dismiss lambdas can increment.
        int[] dismissals = new int[1];
        ConnectBluetoothToastDialog bluetooth = ConnectBluetoothToastDialog.newInstance();
        bluetooth.setClickListener((view, dialog) -> clicks.add(view.getId()));
        bluetooth.setDismissListener(d -> dismissals[0]++);
        click(show(bluetooth), R.id.tv_right);
        DeleteToastDialog delete = DeleteToastDialog.newInstance();
        delete.setClickListener((view, dialog) -> clicks.add(view.getId()));
        delete.setDismissListener(d -> dismissals[0]++);
        click(show(delete), R.id.tv_left);
        ConnectFailToastDialog fail = ConnectFailToastDialog.newInstance();
        fail.setClickListener((view, dialog) -> clicks.add(view.getId()));
        fail.setDismissListener(d -> dismissals[0]++);
        click(show(fail), R.id.tv_check);

        // Each of the three dialogs reports exactly its own button once, in the order the buttons
        // were tapped.
        assertEquals(Arrays.asList(R.id.tv_right, R.id.tv_left, R.id.tv_check), clicks);
        assertEquals(3, dismissals[0]);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void promptClosedByBackLeavesTheScreen() {
        int[] dismissals = new int[1];
        DeleteToastDialog delete = DeleteToastDialog.newInstance();
        delete.setDismissListener(d -> dismissals[0]++);
        // Cancelling stands for the back key. idle() runs what the cancel queued on the main
        // looper before the dismiss count is read.
        show(delete).getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissals[0]);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void renameGivesTheTrimmedNameAndRefusesAnEmptyOne() {
        List<String> names = new ArrayList<>();
        ModifyDeviceNameDialog dialog = show(ModifyDeviceNameDialog.newInstance("点读笔"));
        // The listener reads the entered name from the clicked view's tag. Registering it after
        // show() is enough because the name is read only when the button is tapped.
        dialog.setClickListener((view, d) -> names.add((String) view.getTag()));
        EditText name = dialog.requireView().findViewById(R.id.et_new_name);
        assertEquals("点读笔", name.getText().toString());

        // Input made only of spaces counts as empty: a toast appears and the dialog stays added.
        name.setText("   ");
        click(dialog, R.id.tv_right);
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        // Surrounding spaces are expected to be trimmed, so the listener gets the name alone and
        // the dialog closes.
        name.setText("  我的点读笔 ");
        click(dialog, R.id.tv_right);
        assertEquals(Arrays.asList("我的点读笔"), names);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void gradeConfigShowsTheDetectedTermAndReportsTheChoice() {
        GradeConfigEntity entity = new GradeConfigEntity();
        // A grade of 3 with volume 2 is expected to show the second-term message and the label
        // 【三年级下册】.
        entity.grade_id = 3;
        entity.volume = 2;
        int[] result = {-1};
        GradeConfigDialog dialog = GradeConfigDialog.newInstance(entity);
        dialog.setDismissCallback((e, r) -> result[0] = r);
        show(dialog);
        assertEquals("系统检测到当前时间为下学期", ((TextView) dialog.requireView().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("【三年级下册】", ((TextView) dialog.requireView().findViewById(R.id.tv_grade)).getText().toString());
        click(dialog, R.id.tv_ok);
        // Tapping OK reports 1, and closing with the exit icon reports 0.
        assertEquals(1, result[0]);

        GradeConfigDialog exit = GradeConfigDialog.newInstance(entity);
        exit.setDismissCallback((e, r) -> result[0] = r);
        click(show(exit), R.id.iv_exit);
        assertEquals(0, result[0]);
    }

    @Test
    public void netCheckGoesOnWithTheDownload() {
        List<String> actions = new ArrayList<>();
        NetCheckDialog dialog = NetCheckDialog.newInstance();
        dialog.setOnActionListener(new NetCheckDialog.OnActionListener() {
            @Override
            public void onExit() {
                actions.add("exit");
            }

            @Override
            public void onDownload() {
                actions.add("download");
            }
        });
        click(show(dialog), R.id.tv_download);
        assertEquals(Arrays.asList("download"), actions);
        // The dialog is dismissed after the tap, so it no longer holds a Dialog.
        assertNull(dialog.getDialog());
    }
}
