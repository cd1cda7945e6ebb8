/*
 * Drives the note preview, note editor and note picture screens in Robolectric against an API
 * server that the rule starts fresh for each test. Each screen is built from the intent of a
 * launcher entry, found by label prefix through launcher(). The preview test follows control from
 * the preview to the print intent, then to the edit intent, from which it builds the editor. After
 * saving, it waits for the editor to finish and queries the server directly to confirm the edited
 * title can be found. The other tests change the launcher intent's extras before building a
 * screen, to reach the quoting, missing-type and empty-image paths.
 */
package com.pelbelor.xxxx.aphone.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.activity.note.NoteCreateActivity;
import com.pelbelor.xxxx.aphone.chinese.activity.note.NoteImageViewActivity;
import com.pelbelor.xxxx.aphone.chinese.activity.note.NotePreviewActivity;
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity;
import com.pelbelor.xxxx.aphone.chinese.poc.note.SearchCourseNoteRequest;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zhl.common.utils.ApiUrlConfig;
import zhl.richeditor.RichEditor;

/** The note preview and picture screens from the launcher, and the editor the preview opens. */
@RunWith(RobolectricTestRunner.class)
public class NoteScreensTest {
    @Rule
    public ApiServerRule rule = new ApiServerRule();

    /** The intent of the launcher's entry whose label starts with label. */
    static Intent launcher(String label) {
        // Entries are scanned in order and the first label that starts with the prefix wins, so a
        // prefix shared by two entries picks the earlier one.
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().startsWith(label)) {
                return entry.intent(RuntimeEnvironment.getApplication());
            }
        }
        // Failing here, rather than returning null, makes a missing entry show up by name instead
        // of as a null intent inside buildActivity.
        throw new AssertionError("no launcher entry " + label);
    }

    @Test
    public void previewShowsTheNoteAndItsEditSavesItAndClosesThePreview() throws Exception {
        // setup() runs create, start and resume, so the views already hold the note from the
        // intent when they are read.
        NotePreviewActivity preview = Robolectric.buildActivity(NotePreviewActivity.class, launcher("笔记预览")).setup().get();
        assertEquals("静夜思", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("语文 | 课文朗读", ((TextView) preview.findViewById(R.id.tv_content_course)).getText().toString());
        assertEquals("床前明月光，疑是地上霜。", ((RichEditor) preview.findViewById(R.id.rich_editor)).getText().toString());

        preview.findViewById(R.id.iv_print).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // later call after the edit click sees the edit intent and not this one.
        Intent print = shadowOf(preview).getNextStartedActivity();
        // The address is built on ApiUrlConfig.getApiHost(), so the expected value follows
        // whatever host the test configuration sets; notes_id 1 is the launcher note's id.
        assertEquals(ApiUrlConfig.getApiHost() + "print/content?source_type=8&notes_id=1", print.getDataString());

        preview.findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(preview).getNextStartedActivity();
        // The editor is built from the exact intent the preview started, so it receives only the
        // extras the preview passed on.
        NoteCreateActivity editor = Robolectric.buildActivity(NoteCreateActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_title)).setText("静夜思（李白）");
        editor.findViewById(R.id.tv_save).performClick();
        // Saving goes through the server and does not finish at once, so await polls until the
        // editor finishes; the next line shows that the same save also closed the preview.
        ApiTestServer.await(editor::isFinishing);
        assertTrue(preview.isFinishing());

        // The search term appears only in the new title, so one hit with id 1 shows the edit was
        // stored on note 1 rather than added as a second note.
        List<NoteListItemEntity> found = (List<NoteListItemEntity>) ApiTestServer.send(
                new SearchCourseNoteRequest().searchNotes(1, "李白")).result.getT();
        assertEquals(1, found.size());
        assertEquals(1, found.get(0).getId());
    }

    @Test
    public void quotesInTheNoteReachTheEditorUnchanged() {
        Intent intent = launcher("笔记预览");
        // Takes the note the launcher entry packed, sets content containing an apostrophe, and
        // puts it back under the same key before the preview is built.
        NoteListItemEntity note = intent.getParcelableExtra("INPUT_ENTITY");
        note.setContent("I don't know");
        intent.putExtra("INPUT_ENTITY", note);
        NotePreviewActivity preview = Robolectric.buildActivity(NotePreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.iv_edit).performClick();
        NoteListItemEntity edited = shadowOf(preview).getNextStartedActivity().getParcelableExtra("INPUT_ENTITY");
        // The editor's copy must keep the apostrophe as typed, with no escaping added on the way
        // through the preview.
        assertEquals("I don't know", edited.getContent());
    }

    @Test
    public void previewWithoutItsTypeSaysSoAndCloses() {
        Intent intent = launcher("笔记预览");
        // Only the type extra is removed and the note stays, so the test reaches the missing-type
        // branch and no other error.
        intent.removeExtra("INPUT_TYPE");
        NotePreviewActivity preview = Robolectric.buildActivity(NotePreviewActivity.class, intent).setup().get();
        // The preview finishes during setup() itself, before any click.
        assertTrue(preview.isFinishing());
        assertEquals("数据错误，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureClosesOnATapAndWithoutAnAddress() {
        NoteImageViewActivity picture = Robolectric.buildActivity(NoteImageViewActivity.class, launcher("笔记图片")).setup().get();
        // A single tap on the photo view is enough to close the picture screen.
        picture.findViewById(R.id.photo_view).performClick();
        assertTrue(picture.isFinishing());

        // An empty address replaces the launcher's one under the same key, and the screen closes
        // during setup with its toast.
        NoteImageViewActivity empty = Robolectric.buildActivity(NoteImageViewActivity.class,
                launcher("笔记图片").putExtra("INPUT_IMAGE", "")).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("图片地址为空", ShadowToast.getTextOfLatestToast());
    }
}
