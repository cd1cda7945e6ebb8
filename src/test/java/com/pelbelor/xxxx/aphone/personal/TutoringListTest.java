/*
 * Opens the tutoring class screen through the launcher and waits for its list adapter, which is
 * set once the classes load from the test API server. A second test starts with the server
 * stopped, waits for the loading view to show an error, then restarts the server and taps the
 * loading view to retry.
 */
package com.pelbelor.xxxx.aphone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.personal.activity.InterventionClassActivity;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The student's tutoring classes from the stand-in server, on the screen the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class TutoringListTest {
    @Rule
    public ApiServerRule rule = new ApiServerRule();


    @Test
    public void classesAreListed() throws Exception {
        InterventionClassActivity activity = Launcher.open(InterventionClassActivity.class);
        assertEquals("学生辅导", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_content);
        ApiTestServer.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convert view inflates a fresh row for position 1, the second class,
        // so its teacher name can be read without laying out the list.
        TextView teacher = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_teacher_name);
        assertEquals("刘老师", teacher.getText().toString());
        // A null state text means the loading view shows no loading or error message after a
        // successful load.
        assertNull(((RequestLoadingView) activity.findViewById(R.id.rl_loading)).getStateText());
    }

    @Test
    public void failedLoadShowsTheErrorAndATapRetries() throws Exception {
        rule.server.stop();
        InterventionClassActivity activity = Launcher.open(InterventionClassActivity.class);
        RequestLoadingView loading = activity.findViewById(R.id.rl_loading);
        // The state text reads as loading first; waiting for a non-null text that no longer starts
        // with the loading prefix catches the error state.
        ApiTestServer.await(() -> loading.getStateText() != null && !loading.getStateText().toString().startsWith("正在加载"));
        // The new server is kept in the rule's field, in place of the stopped one.
        rule.server = ApiTestServer.start();
        ((android.view.ViewGroup) loading).getChildAt(0).performClick();
        ListView list = activity.findViewById(R.id.lv_content);
        ApiTestServer.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }
}
