/*
 * Drives the AI camera screen under Robolectric, opening it each time through the launcher entry
 * list so it gets the same intent a user's tap would. Album picks go through pickFromAlbum, which
 * grants storage, clicks the album button, checks the pick request and feeds back a file URI. The
 * tests then read the next started activity and the copy at AiCameraUtil.picturePath to see where
 * the picture went. The rule's server answers uploads, book lookups and courseware requests, and
 * ApiTestServer.await polls until those asynchronous answers show up. The static minutes counter
 * is shared by every test in the class, and each call to open moves the main looper clock one
 * minute further than the call before.
 */
package com.pelbelor.xxxx.aphone.english.activity.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.common.activity.CourseLauncher;
import com.pelbelor.xxxx.aphone.common.activity.teach.TeachingAssistantDetailActivity;
import com.pelbelor.xxxx.aphone.dialog.AiUserGuideDialog;
import com.pelbelor.xxxx.aphone.dialog.PermissionPurposeDialog;
import com.pelbelor.xxxx.aphone.entity.AiParaEntity;
import com.pelbelor.xxxx.aphone.util.CacheUtils;
import com.pelbelor.xxxx.aphone.util.ai.AiCameraUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.ApiUrlConfig;

/** The AI camera from the launcher: album pictures by mode, scanned QR codes, the example guide, back. */
@RunWith(RobolectricTestRunner.class)
public class AiTakePictureActivityTest {
    /**
     * The server behind this rule is also read directly, to count stored objects.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /** Tabs ignore a second tap within a second, across tests too: each test starts later. */
    private static int minutes;

    /**
     * Idles the main looper before building: the first call in the run idles one minute, the
     * second two, and so on, so any one-second tab debounce from an earlier tap has passed. It
     * then takes the first entry whose label matches exactly and builds the activity with that
     * entry's intent, taking it through create, start and resume.
     */
    private static AiTakePictureActivity open() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(++minutes));
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().equals("AI拍照")) {
                return Robolectric.buildActivity(AiTakePictureActivity.class,
                        entry.intent(RuntimeEnvironment.getApplication())).setup().get();
            }
        }
        // Reached only when no entry carries the label, so the test fails instead of getting null.
        throw new AssertionError("no launcher entry AI拍照");
    }

    /** Taps the album and answers the picker with the file, as the system picker does. */
    private static void pickFromAlbum(AiTakePictureActivity activity, File picture) {
        // With storage already granted, the album click opens the picker directly instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker must be started with request code 20, because receiveResult answers that same
        // request.
        assertEquals(20, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Runs the posted work that copies the picture and starts the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the bytes into the app cache directory, replacing any earlier file of that name, so
     * the copy at AiCameraUtil.picturePath can be compared byte for byte.
     */
    private static File file(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void albumPictureGoesWhereTheModeSendsIt() throws Exception {
        AiTakePictureActivity activity = open();
        // search mode: the search screen opens over the camera
        activity.findViewById(R.id.tv_ocr_search).performClick();
        // The hint text shows that the search tab took effect before the pick.
        assertEquals("请竖屏正对作业，一次只搜一道完整题", ((TextView) activity.findViewById(R.id.tv_photo_hint)).getText().toString());
        // Four arbitrary bytes are enough, because the copy is only checked for equality and never
        // decoded.
        byte[] question = {1, 2, 3, 4};
        pickFromAlbum(activity, file("question.jpg", question));
        assertEquals(AiSearchQuesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(question, Files.readAllBytes(new File(AiCameraUtil.picturePath).toPath()));
        // In search mode the camera stays open underneath the search screen.
        assertFalse(activity.isFinishing());

        // mouth maths: the picture is uploaded for maths and the camera closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.tv_math_mouth).performClick();
        byte[] homework = {9, 8, 7};
        pickFromAlbum(activity, file("homework.jpg", homework));
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(AiUploadActivity.class.getName(), upload.getComponent().getClassName());
        // Mouth maths sends subject 1 and function 3; the shutter test below sees function 2 for
        // the launcher's default mode.
        AiParaEntity para = (AiParaEntity) upload.getSerializableExtra("para");
        assertEquals(1, para.subjectId);
        assertEquals(3, para.funcId);
        // The second pick overwrites the picture at the same path.
        assertArrayEquals(homework, Files.readAllBytes(new File(AiCameraUtil.picturePath).toPath()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraOpensAfterThePurposeIsReadAndItsShotIsUploaded() throws Exception {
        // Registers a single rear camera at index 0, so the activity has a camera to open once
        // permission is given.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        AiTakePictureActivity activity = open();
        // Idling lets the purpose dialog fragment commit, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionPurposeDialog purpose = (PermissionPurposeDialog) activity.getSupportFragmentManager().findFragmentByTag("permission_purpose");
        assertEquals("开启相机权限", ((TextView) purpose.requireView().findViewById(R.id.tv_title)).getText().toString());
        // Confirming the dialog is what starts the system permission request.
        purpose.requireView().findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED. The permission is also granted on
        // the shadow application, so later permission checks agree with this callback.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        // the launcher's book correction: the shot is uploaded for English
        activity.findViewById(R.id.iv_take_picture).performClick();
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(AiUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(2, ((AiParaEntity) upload.getSerializableExtra("para")).funcId);
        assertEquals(0, new File(AiCameraUtil.picturePath).length());  // the stand-in camera shoots an empty JPEG
        assertTrue(activity.isFinishing());

        // the upload screen sends the shot to the AI bucket and shows where it lies
        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        ApiTestServer.await(() -> OauthApplicationLike.getToken() != null);
        AiUploadActivity uploading = Robolectric.buildActivity(AiUploadActivity.class, upload).setup().get();
        // The upload screen's views have no ids, so the result text is taken as the second child
        // of the first content view; reordering that layout breaks this lookup.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) uploading.findViewById(android.R.id.content)).getChildAt(0);
        TextView result = (TextView) root.getChildAt(1);
        // Waits until the shown address contains the auto-correct path, which means the upload has
        // finished.
        ApiTestServer.await(() -> result.getText().toString().contains("/auto-correct/"));
        // Exactly one object must be stored on the server.
        assertEquals(1, api.server.items("bos_objects").size());
        java.io.ByteArrayOutputStream served = new java.io.ByteArrayOutputStream();
        // Downloads from the shown address one byte at a time and compares the result with the
        // local picture, proving the served object is the shot itself.
        try (java.io.InputStream in = new java.net.URL(result.getText().toString()).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                served.write(b);
            }
        }
        assertArrayEquals(Files.readAllBytes(new File(AiCameraUtil.picturePath).toPath()), served.toByteArray());
    }

    /**
     * Native graphics mode makes setPixel and PNG compression produce real image data that the
     * scan can decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrPictureInScanModeOpensTheAssistantItNames() throws Exception {
        AiTakePictureActivity activity = open();
        activity.findViewById(R.id.tv_scan).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_scan).getVisibility());
        // Encodes a 300 by 300 QR matrix; the book_id 502 in its text is the id the assistant
        // intent must carry.
        BitMatrix matrix = new QRCodeWriter().encode("book_id=502&type=1&source_id=1", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the matrix into pixels, black for set modules and white otherwise, so the picture
        // decodes back to the same text.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File code = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (OutputStream out = new FileOutputStream(code)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromAlbum(activity, code);
        Intent assistant = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeachingAssistantDetailActivity.class.getName(), assistant.getComponent().getClassName());
        assertEquals(502, assistant.getIntExtra("id", 0));
        assertTrue(activity.isFinishing());
        // the scan names no book: the screen loads it
        TeachingAssistantDetailActivity book = Robolectric.buildActivity(TeachingAssistantDetailActivity.class, assistant).setup().get();
        TextView name = book.findViewById(R.id.tv_book_name);
        ApiTestServer.await(() -> "三年级英语课时练".equals(name.getText().toString()));
    }

    @Test
    public void scannedModelCodeOpensItsCoursewareThroughTheRouter() throws Exception {
        // turned once: the code reader the system rebuilds routes the scan
        AiTakePictureActivity activity = Robolectric.buildActivity(AiTakePictureActivity.class, open().getIntent()).setup().recreate().get();
        // A link on the API host with a model_id and type 3 leads to courseware, not to a teaching
        // assistant.
        activity.handleQKQrInfo(ApiUrlConfig.getApiHost() + "qr?book_id=701&model_id=31&type=3&source_id=1");
        // The courseware is fetched asynchronously, so the test polls until some activity has been
        // started.
        ApiTestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseLauncher.class.getName(), course.getComponent().getClassName());
        String json = null;
        // The courseware path is found by its value, not its key: any String extra ending in
        // courseware_9001.json is taken.
        for (String key : course.getExtras().keySet()) {
            Object value = course.getExtras().get(key);
            if (value instanceof String && ((String) value).endsWith("courseware_9001.json")) {
                json = (String) value;
            }
        }
        // The downloaded file must parse as a Presentation with exactly two slides.
        try (FileReader reader = new FileReader(json)) {
            assertEquals(2, new Gson().fromJson(reader, Presentation.class).slides.size());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownQrCodeIsRefused() {
        AiTakePictureActivity activity = open();
        // Plain text with no parameters is refused with a toast, and nothing is started.
        activity.handleQKQrInfo("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不能识别该二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Clearing the toast record means the next assertion can only pass on a newly shown toast.
        ShadowToast.reset();
        // A non-numeric book_id is refused the same way.
        activity.handleQKQrInfo("book_id=abc&type=1&source_id=1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不能识别该二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused code leaves the camera screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exampleShowsTheGuideOfTheModeOnceMarkedSeen() {
        AiTakePictureActivity activity = open();
        // The seen flag is stored per user, under the current user id followed by a fixed suffix.
        // Setting it to false puts the screen into its not-yet-seen state.
        String seen = OauthApplicationLike.getCurrentUserId() + "ai_example_is_click";
        CacheUtils.putBoolean(seen, false);
        activity.findViewById(R.id.tv_example).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AiUserGuideDialog guide = (AiUserGuideDialog) activity.getSupportFragmentManager().findFragmentByTag("ai_user_guide");
        assertEquals("教辅批改：整页拍全拍清晰", ((TextView) guide.requireView().findViewById(R.id.tv_guide_title)).getText().toString());
        // The expected guide image height is the screen height times 0.6716642, truncated to an
        // int.
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.6716642f);
        assertEquals(height, guide.requireView().findViewById(R.id.iv_guide).getLayoutParams().height);
        // Opening the guide hides the bubble and stores the flag as seen.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_example_bubble).getVisibility());
        assertTrue(CacheUtils.getBoolean(seen, false));
        // Tapping the guide body dismisses the dialog.
        guide.requireView().findViewById(R.id.ll_guide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ai_user_guide"));
    }

    @Test
    public void backReportsNoDeviceWithState2() {
        AiTakePictureActivity activity = open();
        activity.onBackPressed();
        // Back finishes the screen with result code 2003, an empty device_mac and state_code 2.
        assertEquals(2003, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("", result.getStringExtra("device_mac"));
        assertEquals(2, result.getIntExtra("state_code", 0));
        assertTrue(activity.isFinishing());
    }
}
