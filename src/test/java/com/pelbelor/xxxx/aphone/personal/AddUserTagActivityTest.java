/*
 * Opens the tag screen through the launcher's intent, types into its input and taps add. A valid
 * tag finishes the screen with RESULT_OK and the trimmed text as the result; an overlong tag keeps
 * the screen open with a hint and a toast.
 */
package com.pelbelor.xxxx.aphone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.personal.activity.AddUserTagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A custom tag typed on the screen the launcher opens comes back as the result. */
@RunWith(RobolectricTestRunner.class)
public class AddUserTagActivityTest {


    @Test
    public void typedTagIsReturned() {
        AddUserTagActivity activity = Launcher.open(AddUserTagActivity.class);
        ((TextView) activity.findViewById(R.id.et_input_tag)).setText("  爱读书  ");
        // The typed text has spaces on both sides, so the result read below must come back
        // trimmed.
        activity.findViewById(R.id.tv_add).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("爱读书", shadowOf(activity).getResultIntent().getStringExtra(AddUserTagActivity.KEY_TAG));
    }

    @Test
    public void tagOverEightCharactersIsRefusedAndHinted() {
        AddUserTagActivity activity = Launcher.open(AddUserTagActivity.class);
        ((TextView) activity.findViewById(R.id.et_input_tag)).setText("一二三四五六七八九十");
        // Ten characters against a limit of eight: the hint counts the two over as soon as the
        // text changes, before any tap.
        assertEquals("最多8个字，已超出2个字", ((TextView) activity.findViewById(R.id.tv_hint)).getText().toString());
        activity.findViewById(R.id.tv_add).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("自定义标签最多8个字", ShadowToast.getTextOfLatestToast());
    }
}
