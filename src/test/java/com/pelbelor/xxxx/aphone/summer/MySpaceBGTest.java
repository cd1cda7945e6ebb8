/*
 * Tests the space background picker, reached through its launcher entry. open() builds the
 * activity visible and lays the window out at 720x1280, so the list and the refresh layout get
 * real sizes. One test walks through a first page of 12, a load-more that adds 2, a refresh back
 * to 12, and a tap on the third item that finishes the screen and records the choice on the stub
 * server. The other test writes a copy of the seed data with no backgrounds, starts a second
 * server from it and checks the empty notice.
 */
package com.pelbelor.xxxx.aphone.summer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.summer.adapter.MySpaceBGAdapter;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zhlstub.server.ApiServer;

/** The space background picker from the launcher: pages of request 736, refresh and load-more, a tap sends 737. */
@RunWith(RobolectricTestRunner.class)
public class MySpaceBGTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    private static MySpaceBGActivity open() {
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().equals("空间背景")) {
                Intent intent = entry.intent(RuntimeEnvironment.getApplication());
                MySpaceBGActivity activity = Robolectric.buildActivity(MySpaceBGActivity.class, intent).setup().visible().get();
                View root = activity.getWindow().getDecorView();
                // Measuring and laying out the decor view gives the RecyclerView a real size. An
                // unsized list creates no view holders to click.
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1280);
                return activity;
            }
        }
        throw new AssertionError("no launcher entry 空间背景");
    }

    private static MySpaceBGAdapter adapter(MySpaceBGActivity activity) {
        return (MySpaceBGAdapter) ((RecyclerView) activity.findViewById(R.id.rv_bg)).getAdapter();
    }

    @Test
    public void pagesLoadMoreRefreshAndTapSetsBackground() throws Exception {
        MySpaceBGActivity activity = open();
        // A first page of 12 is expected before load-more is tried.
        ApiTestServer.await(() -> adapter(activity).getData().size() == 12);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        // Advances two seconds of looper time so the load-more trigger and its request callback
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ApiTestServer.await(() -> adapter(activity).getData().size() == 14);
        // Index 13 is the last item after load-more, one of the 2 added by the second page.
        assertEquals(914L, adapter(activity).getData().get(13).image_id);
        // Lets the load-more settle before the refresh starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A refresh replaces the list with the first page, so the size falls back to 12 instead of
        // growing to 26.
        ApiTestServer.await(() -> adapter(activity).getData().size() == 12);

        RecyclerView list = activity.findViewById(R.id.rv_bg);
        // Lays the list out again after the refresh so position 2 has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Position 2 is the third background. Its image_id, 903, is what the space_setting request
        // must carry.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ApiTestServer.await(activity::isFinishing);
        // items("space_setting") holds what the stub server received. Entry 0 is the request the
        // tap sent.
        assertEquals(903L, api.server.items("space_setting").get(0).getAsJsonObject().get("image_id").getAsLong());
    }

    @Test
    public void noBackgroundsShowsEmptyNotice() throws Exception {
        // Writes the edited copy under target/ so the shared seed file stays as it is.
        File seed = new File("target/seed-no-bg/seed.json");
        seed.getParentFile().mkdirs();
        String json = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        // The non-greedy, dot-matches-newline pattern swaps the first space_backgrounds array for
        // an empty one and keeps the rest of the seed.
        Files.write(seed.toPath(), json.replaceAll("(?s)\"space_backgrounds\": \\[.*?\\]", "\"space_backgrounds\": []").getBytes(StandardCharsets.UTF_8));
        // The property tells ApiTestServer.start() which seed to load. The finally block clears it
        // and stops this server, so later tests go back to the default seed.
        System.setProperty("zhl.server.seed", seed.getPath());
        ApiServer empty = ApiTestServer.start();
        try {
            MySpaceBGActivity activity = open();
            RequestLoadingView loading = activity.findViewById(R.id.rl_loading);
            // Waits until the loading view switches to the empty-list text.
            ApiTestServer.await(() -> "暂时没有背景图片哦~".equals(String.valueOf(loading.getStateText())));
            assertTrue(adapter(activity).getData().isEmpty());
        } finally {
            System.clearProperty("zhl.server.seed");
            ApiTestServer.stop(empty);
        }
    }
}
