/*
 * Signs in and waits for the user's info, then opens the "more" screen and lays out its list so
 * its rows exist. It taps the last row and commits, then reads the choice back from shared
 * preferences under a key built from the user and subject ids.
 */
package com.pelbelor.xxxx.aphone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.personal.activity.bookset.AssistantMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.SharedPrefs;

/** The exercise type picked on the "more" screen is kept for the signed-in user and subject. */
@RunWith(RobolectricTestRunner.class)
public class AssistantMoreActivityTest {
    @Rule
    public ApiServerRule rule = new ApiServerRule();

    @Test
    public void pickedExerciseTypeIsKeptForUserAndSubject() throws Exception {
        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
        AssistantMoreActivity activity = Launcher.open(AssistantMoreActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_assistant_more);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null; the width is fixed
        // at 720 and the height capped at 1200.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1200);
        // type 1 leaves out the sixth type (课时作业)
        assertEquals(6, list.getAdapter().getItemCount());
        // Position 5 is the last of the six rows; the value saved below is exercise 7, not 6,
        // because one type is left out of the list.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        activity.findViewById(R.id.tv_commit).performClick();
        assertTrue(activity.isFinishing());
        // String concatenation runs left to right, so both ids are appended as text: the key ends
        // in 10013, not 1004.
        String saved = SharedPrefs.getString(activity, "KEY_GRADE_VOLUME_TYPE_FIRST_SELECT" + 1001 + 3);
        assertEquals("{\"editionPosition\":0,\"exercise\":7}", saved);
    }
}
