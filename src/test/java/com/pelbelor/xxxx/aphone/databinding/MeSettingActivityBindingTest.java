/*
 * MeSettingActivityBinding is tested two ways. inflate plus setContentView must leave each binding
 * field holding the very view that findViewById returns. bind on a layout missing its views must
 * throw a NullPointerException whose message ends with the resource name of the first missing id.
 */
package com.pelbelor.xxxx.aphone.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelbelor.xxxx.aphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeSettingActivityBindingTest {

    @Test
    public void inflateBindsEverySettingsView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MeSettingActivityBinding binding = MeSettingActivityBinding.inflate(LayoutInflater.from(activity));
        activity.setContentView(binding.getRoot());
        // assertSame, not equality, shows the fields hold the inflated views themselves.
        assertSame(binding.viewSwitch, activity.findViewById(R.id.view_switch));
        assertSame(binding.tbEyeSwitch, activity.findViewById(R.id.tb_eye_switch));
        assertEquals("退出登录", binding.tvExit.getText().toString());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // An empty LinearLayout lacks every bound id. The message names img_cache, the first
            // id the binding looks up.
            MeSettingActivityBinding.bind(new LinearLayout(activity));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().endsWith("id/img_cache"));
        }
    }
}
