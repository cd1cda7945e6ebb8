/*
 * Callback for the camera permission-purpose dialog, built by AvatarChooseDialog with the list of
 * missing permissions and a title. Once the user agrees, it asks for those permissions through
 * PermissionRequester, keeps the returned requester on MeUserInfoActivity, and calls onTakePicture
 * when the request succeeds.
 */
package com.pelbelor.xxxx.aphone.personal.dialog;

import androidx.fragment.app.FragmentActivity;

import com.pelbelor.xxxx.aphone.dialog.PermissionPurposeDialog;
import com.pelbelor.xxxx.aphone.personal.activity.MeUserInfoActivity;
import com.pelbelor.xxxx.aphone.util.PermissionRequester;

import java.util.List;

class CameraPermissionRequest implements PermissionPurposeDialog.PermissionCallback {
    final AvatarChooseDialog dialog;
    final List permissions;
    final String title;

    CameraPermissionRequest(AvatarChooseDialog dialog, List permissions, String str) {
        this.dialog = dialog;
        this.permissions = permissions;
        this.title = str;
    }

    /**
     * Declining in the purpose dialog ends the flow, so the listener is not called.
     */
    @Override
    public void onDenied() {
    }

    @Override
    public void onGranted() {
        MeUserInfoActivity meUserInfoActivity = (MeUserInfoActivity) dialog.getActivity();
        FragmentActivity activity = dialog.getActivity();
        List list = permissions;
        // The raw list holds permission names as strings, so it is turned into the String[] that
        // PermissionRequester.request takes.
        String[] strArr = (String[]) list.toArray(new String[list.size()]);
        String str = title;
        // The cast holds because AvatarChooseDialog builds this object only when its host is
        // MeUserInfoActivity. The title is passed for both text arguments of the request. The
        // stored requester lets the activity reach it afterwards.
        meUserInfoActivity.permissionUtil = PermissionRequester.request(activity, strArr, str, str, new Runnable() {
            @Override
            public void run() {
                if (dialog.listener != null) {
                    dialog.listener.onTakePicture();
                }
            }
        });
    }
}
