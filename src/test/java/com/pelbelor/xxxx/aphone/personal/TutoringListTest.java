package com.pelbelor.xxxx.aphone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.personal.activity.InterventionClassActivity;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The student's tutoring classes from the stand-in server, on the screen the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class TutoringListTest {
    @Rule
    public ApiServerRule rule = new ApiServerRule();

    private static InterventionClassActivity launch() {
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            Intent intent = entry.intent(RuntimeEnvironment.getApplication());
            if (InterventionClassActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(InterventionClassActivity.class, intent).setup().get();
            }
        }
        throw new AssertionError("no launcher entry");
    }

    @Test
    public void classesAreListed() throws Exception {
        InterventionClassActivity activity = launch();
        assertEquals("学生辅导", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_content);
        ApiTestServer.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        TextView teacher = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_teacher_name);
        assertEquals("刘老师", teacher.getText().toString());
        assertNull(((RequestLoadingView) activity.findViewById(R.id.rl_loading)).getStateText());
    }

    @Test
    public void failedLoadShowsTheErrorAndATapRetries() throws Exception {
        rule.server.stop();
        InterventionClassActivity activity = launch();
        RequestLoadingView loading = activity.findViewById(R.id.rl_loading);
        ApiTestServer.await(() -> loading.getStateText() != null && !loading.getStateText().toString().startsWith("正在加载"));
        rule.server = ApiTestServer.start();
        ((android.view.ViewGroup) loading).getChildAt(0).performClick();
        ListView list = activity.findViewById(R.id.lv_content);
        ApiTestServer.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }
}
