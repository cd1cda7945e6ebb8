/*
 * Shows each summer or math dialog on a bare AppCompatActivity, made fresh in setUp, and drives it
 * through its view ids and listener setters. The book chooser reads the logged-in user's book,
 * loads editions from the stub API, and writes the chosen edition back into the app's user state.
 * The score popup must close itself once its animation ends, the share switch must report each
 * toggle, and the question-count chooser must report a print choice. Three of the four tests also
 * check that the dialog's fragment has left the fragment manager.
 */
package com.pelbelor.xxxx.aphone.summer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.entity.NewUserBookInfoEntity;
import com.pelbelor.xxxx.aphone.math.dialog.MathChooseTMdialog;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.summer.dialog.ScoreViewDialog;
import com.pelbelor.xxxx.aphone.summer.dialog.ShareDynamicDialog;
import com.pelbelor.xxxx.aphone.summer.dialog.SummerChooseBookDialog;
import com.qiyukf.unicorn.widget.flowlayout.TagFlowLayout;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The summer and math dialogs shown by their public API on a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class SummerDialogsTest {
    @Rule
    public ApiServerRule rule = new ApiServerRule();

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void chooseBookListsTheSubjectsEditionsAndSavesTheChoice() throws Exception {
        // The logged-in user owns a subject-3 book, which gives the saved choice a book whose
        // edition fields can be updated.
        UserEntity user = new UserEntity();
        NewUserBookInfoEntity book = new NewUserBookInfoEntity();
        book.subject_id = 3;
        book.grade_id = 4;
        book.volume = 2;
        user.books = new ArrayList<>(Collections.singletonList(book));
        OwnApplicationLike.loginUser(user);
        List<String> chosen = new ArrayList<>();
        SummerChooseBookDialog dialog = SummerChooseBookDialog.newInstance(3, 11, 1, true);
        dialog.setListener((editionId, name, bookType) -> chosen.add(editionId + " " + name + " " + bookType));
        dialog.show(activity.getSupportFragmentManager(), "book");
        // Idling lets the dialog's view get created before requireView() is called.
        shadowOf(Looper.getMainLooper()).idle();
        TagFlowLayout tags = dialog.requireView().findViewById(R.id.fl_book);
        // Waits for the editions request to fill the tag layout. This data gives two tags, and the
        // second is 外研版.
        ApiTestServer.await(() -> tags.getChildCount() == 2);
        TextView second = (TextView) tags.getChildAt(1);
        assertEquals("外研版", second.getText().toString());

        // Selecting the second tag and then committing sends that edition through the listener and
        // closes the dialog.
        tags.getChildAt(1).performClick();
        dialog.requireView().findViewById(R.id.tv_commit).performClick();
        ApiTestServer.await(() -> !chosen.isEmpty());
        // The listener receives edition 12, its name and book type 1.
        assertEquals("12 外研版 1", chosen.get(0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("book"));
        // The choice is stored both as the app's current edition and on the user's first book.
        assertEquals(12, OwnApplicationLike.getEditionId());
        assertEquals(12, OwnApplicationLike.getUserInfo().books.get(0).edition_id);
        assertEquals("外研版", OwnApplicationLike.getUserInfo().books.get(0).edition_name);
    }

    @Test
    public void scorePopupClosesByItselfWhenItsAnimationEnds() throws Exception {
        List<String> dismissed = new ArrayList<>();
        ScoreViewDialog dialog = ScoreViewDialog.newInstance(85);
        dialog.setDismissListener(d -> dismissed.add("closed"));
        dialog.show(activity.getSupportFragmentManager(), "score");
        // the animation loads off the main thread, then plays frame by frame
        ApiTestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return !dismissed.isEmpty();
        });
        // The dismiss listener fires exactly once.
        assertEquals(Collections.singletonList("closed"), dismissed);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("score"));
    }

    @Test
    public void shareSwitchReportsEachToggle() {
        List<Boolean> checks = new ArrayList<>();
        ShareDynamicDialog dialog = ShareDynamicDialog.newInstance(1);
        dialog.setCheckListener(checks::add);
        dialog.show(activity.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        TextView hint = dialog.requireView().findViewById(R.id.tv_switch_hint);
        // The hint starts in its on wording.
        assertEquals("已开启", hint.getText().toString());
        ((SwitchButton) dialog.requireView().findViewById(R.id.switch_share)).setChecked(false);
        // Gives the switch a second of looper time to deliver its toggle callback.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // One toggle to off gives one false. The hint and the toast then switch to the off
        // wording.
        assertEquals(Collections.singletonList(false), checks);
        assertEquals("已关闭", hint.getText().toString());
        assertEquals("设置成功，已经将学习动态对他人隐藏。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionCountChooserPrintsTheChosenCount() {
        List<String> picks = new ArrayList<>();
        MathChooseTMdialog dialog = MathChooseTMdialog.newInstance();
        dialog.setOnChoiceListener(new MathChooseTMdialog.OnChoiceListener() {
            @Override
            public void onPrint(int selectedOption) {
                picks.add("print " + selectedOption);
            }

            @Override
            public void onDownload(int selectedOption) {
                picks.add("download " + selectedOption);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "count");
        shadowOf(Looper.getMainLooper()).idle();
        // After one tap on the right control, print reports 30 and onDownload is not called. The
        // dialog then leaves the fragment manager.
        dialog.requireView().findViewById(R.id.iv_check_right).performClick();
        dialog.requireView().findViewById(R.id.tv_print).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("print 30"), picks);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("count"));
    }
}
