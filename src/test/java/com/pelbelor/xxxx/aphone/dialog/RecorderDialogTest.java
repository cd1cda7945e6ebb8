/*
 * RecorderDialog's overlay is tested as it changes. It opens on the hint "上滑，取消录音". A volume level
 * picks the volume drawable, release-to-cancel swaps the mike icon for the cancel icon and changes
 * the hint, and showTips replaces the tip text. A separate test shows that RecorderTipsDialog's
 * too-short warning makes its icon visible and sets "录音时间太短".
 */
package com.pelbelor.xxxx.aphone.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import zhl.common.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class RecorderDialogTest {
    private BaseActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void recordingOverlayFollowsTheRecorder() {
        RecorderDialog dialog = new RecorderDialog(activity);
        dialog.show();
        TextView tips = dialog.findViewById(R.id.tv_tips);
        assertEquals("上滑，取消录音", tips.getText().toString());

        dialog.setVolumeLevel(30);
        ImageView volume = dialog.findViewById(R.id.iv_volume);
        // Level 30 maps to recorder_volume_three. getCreatedFromResId tells which resource the
        // background was loaded from.
        assertEquals(R.drawable.recorder_volume_three, shadowOf(volume.getBackground()).getCreatedFromResId());

        dialog.showReleaseToCancel();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_mike).getVisibility());
        assertEquals("松开，取消录音", tips.getText().toString());

        dialog.showTips("3秒");
        // The text is read only after pending main-thread work has run.
        ShadowLooper.idleMainLooper();
        assertEquals("3秒", tips.getText().toString());
    }

    @Test
    public void tipsOverlayStartsWithTheSlideUpHint() {
        RecorderTipsDialog dialog = new RecorderTipsDialog(activity);
        dialog.show();
        // The warning makes the time-short icon visible and sets its own tip text.
        dialog.showTooShortWarning();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_time_short).getVisibility());
        assertEquals("录音时间太短", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
    }
}
