/*
 * Robolectric tests of the slide note dialogs. PPTNoteDialog saves a drawing on the slide
 * snapshot, plus a text, to a listener or keeps them as a draft. PPTNoteListDialog lists saved
 * notes and opens one when tapped. Drafts are stored through PPTUtils under a key built from the
 * note's numbers, here ppt_note_dialog7,3,g1, and return when the same note opens again. The tests
 * also check that both dialogs close after the activity is recreated and that an empty list shows
 * its empty text.
 */
package com.pelbelor.courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.courseware.entity.NoteCacheEntity;
import com.pelbelor.courseware.entity.NoteEntity;
import com.pelbelor.courseware.entity.PPTFeedbackEntity;
import com.pelbelor.courseware.feedback.DrawImageView;
import com.pelbelor.courseware.feedback.PPTNoteDialog;
import com.pelbelor.courseware.feedback.PPTNoteListDialog;
import com.pelbelor.courseware.util.PPTUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteDialogTest {
    /** A 1x1 PNG as the slide snapshot. */
    private static final String SNAPSHOT = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";
    private FragmentActivity activity;
    private final List<PPTFeedbackEntity> saved = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private Dialog showNote() {
        // 7, "g1" and 3 are the values the draft key is made from, as ppt_note_dialog7,3,g1; every
        // note the dialog saves is added to saved.
        PPTNoteDialog dialog = PPTNoteDialog.Companion.newInstance(7L, "g1", 3, SNAPSHOT, 800, 600, saved::add);
        dialog.show(activity.getSupportFragmentManager(), "note");
        // A DialogFragment is shown through posted work, so the main looper is idled before its
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog();
    }

    /**
     * One short stroke from 10,10 to 40,30 on the drawing view, which the draft later holds as one
     * tool box.
     */
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 30, 0));
    }

    @Test
    public void savingANoteHandsItsTextToTheListener() {
        Dialog dialog = showNote();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("牛顿第一定律");
        // Saving hands the listener one entity with the typed text and a non-null image field.
        dialog.findViewById(R.id.tv_save).performClick();

        assertEquals(1, saved.size());
        assertEquals("牛顿第一定律", saved.get(0).feedback_content);
        assertNotNull(saved.get(0).feedback_base64_img);
    }

    @Test
    public void keptDraftComesBackWhenTheNoteOpensAgain() {
        Dialog dialog = showNote();
        stroke(dialog.findViewById(R.id.iv_content));
        ((EditText) dialog.findViewById(R.id.et_content)).setText("草稿");
        // With a stroke and text present, close does not close at once but shows the leave-hint
        // panel.
        dialog.findViewById(R.id.iv_close).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fl_leave_hint).getVisibility());
        // Keeping the draft stores a NoteCacheEntity with the one stroke under the note's key.
        dialog.findViewById(R.id.tv_retain).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        NoteCacheEntity draft = (NoteCacheEntity) PPTUtils.getObject("ppt_note_dialog7,3,g1", null);
        assertEquals(1, draft.getToolBoxes().size());

        // Opening the same note again brings back both the text and the stroke.
        Dialog again = showNote();
        assertEquals("草稿", ((EditText) again.findViewById(R.id.et_content)).getText().toString());
        assertEquals(1, ((DrawImageView) again.findViewById(R.id.iv_content)).getToolBoxes().size());

        again.findViewById(R.id.iv_close).performClick();
        // Choosing not to keep this time removes the stored draft.
        again.findViewById(R.id.tv_no_retain).performClick();
        assertNull(PPTUtils.getObject("ppt_note_dialog7,3,g1", null));
    }

    @Test
    public void notesRebuiltByTheSystemCloseThemselves() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PPTNoteDialog.Companion.newInstance(7L, "g1", 3, SNAPSHOT, 800, 600, saved::add).show(controller.get().getSupportFragmentManager(), "note");
        PPTNoteListDialog.Companion.newInstance(new ArrayList<>(), 800, 600, e -> { }).show(controller.get().getSupportFragmentManager(), "notes");
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation neither tag is found, so both rebuilt dialogs have removed themselves.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("note"));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("notes"));
    }

    @Test
    public void tappingANoteInTheListOpensIt() {
        NoteEntity first = new NoteEntity("<b>第一页</b>", "", 1, "{}");
        NoteEntity second = new NoteEntity("第二页", "", 2, "{}");
        List<NoteEntity> opened = new ArrayList<>();
        PPTNoteListDialog dialog = PPTNoteListDialog.Companion.newInstance(Arrays.asList(first, second), 800, 600, opened::add);
        dialog.show(activity.getSupportFragmentManager(), "notes");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_note_list);
        // The list is measured and laid out by hand at 600 by 800, so that view holders exist for
        // the tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping position 1 hands the listener the very second entity, checked with assertSame.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(1, opened.size());
        assertSame(second, opened.get(0));
    }

    @Test
    public void emptyNoteListShowsTheEmptyText() {
        PPTNoteListDialog dialog = PPTNoteListDialog.Companion.newInstance(new ArrayList<>(), 800, 600, e -> { });
        dialog.show(activity.getSupportFragmentManager(), "notes");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.rv_note_list).getVisibility());
    }
}
