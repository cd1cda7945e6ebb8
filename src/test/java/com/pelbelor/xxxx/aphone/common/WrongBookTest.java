/*
 * Drives the wrong-question book from its launcher entry against a server the rule starts fresh
 * for each test; launcherIntent is shared with other tests in this package. The tests cover four
 * paths: listing papers and notes and opening them, sorting and bulk-deleting papers in
 * ReviewPaperListActivity, a failed load with its retry, and the camera path. The delete test
 * confirms on the server itself through PaperListRequest. In the camera path, the permission is
 * granted by hand and TakePhotoActivity turns a captured bitmap into black and white. Asynchronous
 * results are waited for with ApiTestServer.await, which polls a condition.
 */
package com.pelbelor.xxxx.aphone.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.wrongbook.ReviewPaperListActivity;
import com.pelbelor.xxxx.aphone.common.activity.wrongbook.TakePhotoActivity;
import com.pelbelor.xxxx.aphone.common.activity.wrongbook.WrongBookActivity;
import com.pelbelor.xxxx.aphone.common.adapter.ReviewPaperListAdapter;
import com.pelbelor.xxxx.aphone.common.entity.ReqPaperList;
import com.pelbelor.xxxx.aphone.common.entity.RspWrongBookEntity;
import com.pelbelor.xxxx.aphone.common.poc.PaperListRequest;
import com.pelbelor.xxxx.aphone.ui.LoadingLayout;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;


/** The wrong-question book from the launcher, its review papers, its camera entry and a failed load. */
@RunWith(RobolectricTestRunner.class)
public class WrongBookTest {
    /**
     * The field is final, but its server is swapped in the failed-load test, so the rule's after()
     * stops the restarted server.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * The same prefix lookup as NoteScreensTest.launcher; package-private so the other tests in
     * this package can reuse it.
     */
    static Intent launcherIntent(String label) {
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().startsWith(label)) {
                return entry.intent(RuntimeEnvironment.getApplication());
            }
        }
        throw new AssertionError("no launcher entry " + label);
    }

    private static WrongBookActivity openWrongBook() {
        return Robolectric.buildActivity(WrongBookActivity.class, launcherIntent("错题本")).setup().get();
    }

    private static void click(RecyclerView list, int position) throws Exception {
        // Waits until the row is bound, since clicking before that would meet a null view holder.
        ApiTestServer.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void wrongBookListsPapersAndNotesAndOpensThem() throws Exception {
        WrongBookActivity activity = openWrongBook();
        // LoadingLayout holds separate loading and error views; which one is visible tells the
        // state.
        LoadingLayout loading = activity.findViewById(R.id.plat_loading_view);
        // until the book arrives the screen shows it is loading (not that loading failed)
        assertEquals(View.VISIBLE, loading.findViewById(R.id.loading_layout_loading).getVisibility());
        RecyclerView papers = activity.findViewById(R.id.recycler_view_paper);
        RecyclerView notes = activity.findViewById(R.id.recycler_view_wrong_book);
        // Both lists are awaited together: two papers and three notes from the default store.
        ApiTestServer.await(() -> papers.getAdapter().getItemCount() == 2 && notes.getAdapter().getItemCount() == 3);
        // The whole loading layout is hidden once the data is shown.
        assertEquals(View.GONE, loading.getVisibility());

        click(papers, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewPaperListActivity.class.getName(), next.getComponent().getClassName());
        // KEY_FIRST carries the tapped paper; the first row belongs to subject 2.
        RspWrongBookEntity.ReviewPaper paper = next.getParcelableExtra("KEY_FIRST");
        assertEquals(2, paper.subject_id);
        click(papers, 1);
        // The second paper opens the print page instead; endsWith leaves out the API host, and the
        // subject name appears percent-encoded in the data.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("print/wrongbook/subject?subject_id=3&subject_name=%E8%8B%B1%E8%AF%AD"));
    }

    private static DialogFragment confirm(ReviewPaperListActivity activity) {
        // Null until the delete confirmation has been shown under this tag.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonCenterDialog");
    }

    @Test
    public void reviewPapersSortByTimeAndTheCheckedOnesAreDeleted() throws Exception {
        // Only the subject fields are set; the screen builds its title from the subject name and
        // loads papers by subject id.
        RspWrongBookEntity.ReviewPaper math = new RspWrongBookEntity.ReviewPaper();
        math.subject_id = 2;
        math.subject_name = "数学";
        ReviewPaperListActivity activity = Robolectric.buildActivity(ReviewPaperListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReviewPaperListActivity.class).putExtra("KEY_FIRST", math)).setup().get();
        assertEquals("数学复习试卷", ((TextView) activity.findViewById(R.id.plat_tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.baseRecycleView);
        ReviewPaperListAdapter adapter = (ReviewPaperListAdapter) list.getAdapter();
        // Subject 2 has three papers on the server, with paper 301 first in the default order.
        ApiTestServer.await(() -> adapter.getData().size() == 3);
        assertEquals(301, adapter.getItem(0).paper_id);

        // The time-order toggle reloads in the other order, so 303 comes first; the test waits
        // because the new order arrives from the server.
        activity.findViewById(R.id.tv_time_order).performClick();
        ApiTestServer.await(() -> adapter.getItem(0).paper_id == 303);

        // The right title button enters selection mode, and check-all then selects all three
        // papers.
        activity.findViewById(R.id.plat_tv_right).performClick();
        activity.findViewById(R.id.img_check_all).performClick();
        assertEquals("已选（3）", ((TextView) activity.findViewById(R.id.box_all)).getText().toString());
        activity.findViewById(R.id.tv_delete).performClick();
        // The dialog is added by a fragment transaction, so both the fragment and its view are
        // awaited.
        ApiTestServer.await(() -> confirm(activity) != null && confirm(activity).getView() != null);
        // tv_right confirms; the delete goes to the server, and the list empties once it answers.
        confirm(activity).getView().findViewById(R.id.tv_right).performClick();
        ApiTestServer.await(() -> adapter.getData().isEmpty());

        // Accepts either an empty-state button in the list or an adapter whose one remaining item
        // is that empty view.
        assertTrue(list.findViewById(R.id.tv_do) != null || adapter.getItemCount() == 1);
        // the server holds none of the subject's papers any more
        ReqPaperList req = new ReqPaperList();
        req.subject_id = 2;
        req.page_size = 20;
        // A direct server query for subject 2 with room for 20 results comes back empty, showing
        // that the delete reached the server and not only the adapter.
        assertTrue(((List<?>) ApiTestServer.send(new PaperListRequest().build(req)).result.getT()).isEmpty());
    }

    @Test
    public void failedLoadShowsTheErrorStateWhoseTapRetries() throws Exception {
        // The rule's server is stopped before the screen opens, so the first load fails.
        api.server.stop();
        WrongBookActivity activity = openWrongBook();
        LoadingLayout loading = activity.findViewById(R.id.plat_loading_view);
        View error = loading.findViewById(R.id.loading_layout_error);
        ApiTestServer.await(() -> error.getVisibility() == View.VISIBLE);

        // The new server is assigned back to the rule so its after() stops this one.
        api.server = ApiTestServer.start();
        // Tapping the error view runs the load again, which now succeeds.
        error.performClick();
        RecyclerView papers = activity.findViewById(R.id.recycler_view_paper);
        ApiTestServer.await(() -> papers.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, loading.getVisibility());
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, so getPixel returns what the photo
     * screen drew.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takingAPictureAsksForTheCameraThenShowsThePhotoInBlackAndWhite() {
        WrongBookActivity activity = openWrongBook();
        activity.findViewById(R.id.tv_take_pic).performClick();
        // without the camera permission it is asked for, and the photo screen waits
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // The last permission request holds the request code and permissions the activity asked
        // for.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted, then the result is delivered by calling the callback directly
        // with the recorded request code.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // After the grant, the activity starts the photo screen, which is built from that intent.
        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The photo screen asks the camera for a picture for result.
        Intent capture = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap shot = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        // The two pixels differ only in green, 180 against 120, so the conversion must put the
        // first on white and the second on black.
        shot.setPixel(0, 0, Color.rgb(200, 180, 160));
        shot.setPixel(1, 0, Color.rgb(200, 120, 160));
        // The shot is returned under "data", the extra a camera capture result uses for its
        // thumbnail.
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        Bitmap shown = ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
        assertEquals(Color.WHITE, shown.getPixel(0, 0));
        assertEquals(Color.BLACK, shown.getPixel(1, 0));
    }
}
