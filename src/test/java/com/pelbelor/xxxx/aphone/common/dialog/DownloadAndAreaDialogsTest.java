package com.pelbelor.xxxx.aphone.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.adapter.SelectAreaAdapter;
import com.pelbelor.xxxx.aphone.common.entity.TeachDownLoadEntity;
import com.pelbelor.xxxx.aphone.common.util.ShareFileUtils;
import com.pelbelor.xxxx.aphone.download.teach.TeachDownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import zhlstub.server.ApiServer;

/** The dialogs that fetch: provinces from the stand-in server, a teaching file to share. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAndAreaDialogsTest {
    private ApiServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ApiTestServer.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ApiTestServer.stop(server);
    }

    /** Runs the main looper, its clock moving on, until the condition holds (within 10 s). */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(5)) {
            assertTrue("no answer within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static TeachDownLoadEntity file(String url) {
        TeachDownLoadEntity entity = new TeachDownLoadEntity();
        entity.resource_url_id = 55;
        entity.name = "第一课练习.pdf";
        entity.resource_url = url;
        entity.resource_type = 2;
        return entity;
    }

    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void areaListComesFromTheServerAndTheTappedProvinceIsReported() throws Exception {
        String[] picked = new String[2];
        SelectAreaDialog dialog = SelectAreaDialog.newInstance(2, 8, 3, "310000");
        dialog.setListener((code, name) -> {
            picked[0] = code;
            picked[1] = name;
        });
        dialog.show(activity.getSupportFragmentManager(), "area");
        RecyclerView list = ((View) waitForView(dialog)).findViewById(R.id.rv_area);
        await(() -> list.getAdapter() != null);
        SelectAreaAdapter adapter = (SelectAreaAdapter) list.getAdapter();
        assertEquals(3, adapter.getData().size());
        assertTrue(adapter.getData().get(1).isSelect);

        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 600);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(adapter.getData().get(1).isSelect);
        dialog.requireView().findViewById(R.id.tv_commit).performClick();
        assertEquals("340000", picked[0]);
        assertEquals("安徽", picked[1]);
    }

    private Object waitForView(SelectAreaDialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.requireView();
    }

    @Test
    public void areaRequestThatFailsIsToldAndListsNothing() throws Exception {
        server.stop();
        SelectAreaDialog dialog = SelectAreaDialog.newInstance(2, 8, 3, "");
        dialog.show(activity.getSupportFragmentManager(), "area");
        await(() -> ShadowToast.getLatestToast() != null);
        assertNull(((RecyclerView) dialog.requireView().findViewById(R.id.rv_area)).getAdapter());
    }

    @Test
    public void onWifiTheFileIsDownloadedAndShared() throws Exception {
        File source = File.createTempFile("lesson", ".pdf");
        Files.write(source.toPath(), "%PDF-1.4 第一课".getBytes(StandardCharsets.UTF_8));
        TeachDownLoadEntity entity = file(source.toURI().toString());
        network(ConnectivityManager.TYPE_WIFI);
        TeachDownloadManager.startDownload(activity, entity);
        activity.getSupportFragmentManager().executePendingTransactions();
        TeachFileDownLoadDialog dialog = (TeachFileDownLoadDialog) activity.getSupportFragmentManager().findFragmentByTag("teach_file_download");
        await(() -> !dialog.isAdded());

        File shared = new File(ShareFileUtils.buildSharePath(entity.resource_url, entity.name));
        assertEquals(source.length(), shared.length());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("application/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void onMobileDataTheUserIsAskedFirstAndAFailedDownloadClosesTheDialog() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        TeachDownloadManager.startDownload(activity, file(server.host() + "files/missing.pdf"));
        shadowOf(Looper.getMainLooper()).idle();
        NetCheckDialog check = (NetCheckDialog) activity.getSupportFragmentManager().findFragmentByTag("net_check");
        check.requireView().findViewById(R.id.tv_download).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        TeachFileDownLoadDialog dialog = (TeachFileDownLoadDialog) activity.getSupportFragmentManager().findFragmentByTag("teach_file_download");
        await(() -> !dialog.isAdded());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
