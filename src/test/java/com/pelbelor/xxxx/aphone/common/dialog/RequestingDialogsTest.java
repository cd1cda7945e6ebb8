/*
 * Tests the dialogs that fetch data or files: the province picker, the teaching-file download and
 * share flow, and the book score dialog. A fresh ApiServer is started before each test and stopped
 * after it. Network results arrive off the main thread, so await polls a condition while advancing
 * the main looper. network() fixes the active connection type, which decides whether a download
 * first shows the net_check prompt or opens the teach_file_download dialog directly. Results are
 * checked through adapter data, toasts, fragment tags, the files written and the intents the
 * activity started.
 */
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
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.adapter.SelectAreaAdapter;
import com.pelbelor.xxxx.aphone.common.entity.ExerciseBookDetailInfoEntity;
import com.pelbelor.xxxx.aphone.common.entity.TeachDownLoadEntity;
import com.pelbelor.xxxx.aphone.common.entity.teach.ScoreStat;
import com.pelbelor.xxxx.aphone.common.entity.teach.TeachScoreEntity;
import com.pelbelor.xxxx.aphone.common.util.ShareFileUtils;
import com.pelbelor.xxxx.aphone.common.viewmodel.TeachingDigitalAssistantViewModel;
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
import java.util.ArrayList;
import java.util.List;

import zhlstub.server.ApiServer;

/** The dialogs that reach out: provinces from the stand-in server, a teaching file to share, a book score. */
@RunWith(RobolectricTestRunner.class)
public class RequestingDialogsTest {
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
        // Each pass checks the condition, fails once 10 s of real time have passed, advances the
        // main looper's clock by 50 ms, and sleeps 5 ms so background threads can deliver.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(5)) {
            assertTrue("no answer within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static TeachDownLoadEntity file(String url) {
        TeachDownLoadEntity entity = new TeachDownLoadEntity();
        // The id, name and type are fixed; only the URL varies, being either a local file URI or a
        // path on the test server.
        entity.resource_url_id = 55;
        entity.name = "第一课练习.pdf";
        entity.resource_url = url;
        entity.resource_type = 2;
        return entity;
    }

    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the connection type, a subtype of 0, available,
        // and the CONNECTED state.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void areaListComesFromTheServerAndTheTappedProvinceIsReported() throws Exception {
        String[] picked = new String[2];
        // The area code passed last is expected to preselect the entry at index 1 of the loaded
        // list.
        SelectAreaDialog dialog = SelectAreaDialog.newInstance(2, 8, 3, "310000");
        dialog.setListener((code, name) -> {
            picked[0] = code;
            picked[1] = name;
        });
        dialog.show(activity.getSupportFragmentManager(), "area");
        // The main looper is idled first so the dialog's view exists before it is searched.
        RecyclerView list = ((View) waitForView(dialog)).findViewById(R.id.rv_area);
        // The adapter is set only once the server's answer arrives, so its absence means the
        // answer is still pending.
        await(() -> list.getAdapter() != null);
        SelectAreaAdapter adapter = (SelectAreaAdapter) list.getAdapter();
        assertEquals(3, adapter.getData().size());
        assertTrue(adapter.getData().get(1).isSelect);

        // The list is measured and laid out so that a holder exists for position 2 and can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 600);
        // Tapping the third province moves the selection off index 1. The commit button then
        // reports that province's code and name.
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
        // With the server stopped, the request fails: a toast appears and the list gets no
        // adapter.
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
        // A file URI makes the download read the temporary file just written.
        TeachDownLoadEntity entity = file(source.toURI().toString());
        // On Wi-Fi no net_check prompt is expected, so the download dialog appears at once under
        // its tag.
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
        // Over mobile data the net_check prompt comes first. The file is missing on the server, so
        // after Download is tapped the dialog is expected to close with no activity started.
        TeachDownloadManager.startDownload(activity, file(server.host() + "files/missing.pdf"));
        shadowOf(Looper.getMainLooper()).idle();
        NetCheckDialog check = (NetCheckDialog) activity.getSupportFragmentManager().findFragmentByTag("net_check");
        check.requireView().findViewById(R.id.tv_download).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        TeachFileDownLoadDialog dialog = (TeachFileDownLoadDialog) activity.getSupportFragmentManager().findFragmentByTag("teach_file_download");
        await(() -> !dialog.isAdded());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bookScoreShowsTheStatisticsAndSendsTheStars() throws Exception {
        TeachingDigitalAssistantViewModel viewModel = ViewModelProviders.of(activity).get(TeachingDigitalAssistantViewModel.class);
        List<ExerciseBookDetailInfoEntity> details = new ArrayList<>();
        // observeForever records every emission, so the list size counts how many times the
        // details were loaded.
        viewModel.getExerciseDetailLive().observeForever(details::add);
        viewModel.loadBookInfo(501);
        await(() -> details.size() == 1);
        List<ScoreStat> stats = new ArrayList<>();
        // Five statistics rows are built, one per level from 1 to 5, each with a count of level *
        // 2.
        for (int level = 1; level <= 5; level++) {
            stats.add(new ScoreStat(501, level * 2, level));
        }
        TeachingDigitalScoreDialog dialog = new TeachingDigitalScoreDialog(new TeachScoreEntity(45, 45, stats, 30), viewModel);
        dialog.show(activity.getSupportFragmentManager(), "score");
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.requireView();
        // The score value 45 is expected to display as 4.5 in both the overall and the own score
        // views, and the count of 30 as 30个评分.
        assertEquals("4.5", ((android.widget.TextView) root.findViewById(R.id.tv_dialog_teachingdigital_score)).getText().toString());
        assertEquals("30个评分", ((android.widget.TextView) root.findViewById(R.id.tv_score_count)).getText().toString());
        assertEquals("4.5", ((android.widget.TextView) root.findViewById(R.id.tv_score_myscore)).getText().toString());
        assertEquals(5, ((android.view.ViewGroup) root.findViewById(R.id.ll_dialog_teachingdigital_score)).getChildCount());

        AppCompatRatingBar stars = root.findViewById(R.id.rat_scoredialog_change);
        // A rating of 0 is refused with the rate-first toast. A rating of 4 is submitted and
        // triggers a second details emission carrying the book's name.
        stars.setRating(0);
        root.findViewById(R.id.btn_submit).performClick();
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());
        stars.setRating(4);
        root.findViewById(R.id.btn_submit).performClick();
        await(() -> details.size() == 2);
        assertEquals("五年级数学同步练习", details.get(1).book_info.name);

        // rebuilt by the system with its activity, the dialog has no book to score and closes
        org.robolectric.android.controller.ActivityController<AppCompatActivity> host =
                Robolectric.buildActivity(AppCompatActivity.class).setup();
        new TeachingDigitalScoreDialog(new TeachScoreEntity(45, 45, stats, 30), viewModel).show(host.get().getSupportFragmentManager(), "score");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the host activity along with its fragments. The idle
        // afterwards lets the restored dialog run its closing step before the tag lookup.
        AppCompatActivity turned = host.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("score"));
    }
}
