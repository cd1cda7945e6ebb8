/*
 * Each test starts from the signed-in user's profile screen with the avatar chooser open and its
 * take-picture button tapped, which puts a permission-purpose dialog inside the chooser.
 * Confirming that dialog asks for the camera permission, and once the permission is granted the
 * camera capture intent is started. Cancelling it asks for nothing and starts nothing. The main
 * looper is idled after each tap because the dialogs are shown through fragment transactions that
 * the looper runs.
 */
package com.pelbelor.xxxx.aphone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.dialog.PermissionPurposeDialog;
import com.pelbelor.xxxx.aphone.personal.activity.MeUserInfoActivity;
import com.pelbelor.xxxx.aphone.personal.dialog.AvatarChooseDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import zhl.common.oauth.OauthApplicationLike;

/** The profile's avatar chooser: the camera is opened only after its purpose is told and the permission granted. */
@RunWith(RobolectricTestRunner.class)
public class AvatarChooseTest {
    @Rule
    public ApiServerRule rule = new ApiServerRule();
    private MeUserInfoActivity activity;
    private AvatarChooseDialog chooser;

    @Before
    public void openChooser() throws Exception {
        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
        activity = Launcher.open(MeUserInfoActivity.class);
        assertEquals("李明", ((TextView) activity.findViewById(R.id.tv_real_name)).getText().toString());
        activity.findViewById(R.id.iv_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooser = (AvatarChooseDialog) activity.getSupportFragmentManager().findFragmentByTag("avatar");
        chooser.takePictureButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The purpose dialog is a child of the chooser, so it is looked up in the chooser's child
     * fragment manager, not the activity's.
     */
    private PermissionPurposeDialog purpose() {
        return (PermissionPurposeDialog) chooser.getChildFragmentManager().findFragmentByTag("permission_purpose");
    }

    @Test
    public void grantedCameraOpensTheCamera() {
        assertEquals("开启相机权限", ((TextView) purpose().requireView().findViewById(R.id.tv_title)).getText().toString());
        purpose().requireView().findViewById(R.id.tv_confirm).performClick();
        // The shadow records the request instead of showing a system prompt; its request code is
        // needed to feed the result back.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric delivers no permission result by itself, so the test grants the permission
        // in the shadow and calls the callback with the recorded code, as the system would.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void declinedPurposeAsksNothing() {
        purpose().requireView().findViewById(R.id.tv_cancel).performClick();
        // Both nulls matter: no permission was requested, and no activity, camera or other, was
        // started.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
