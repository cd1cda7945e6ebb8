/*
 * Permission-purpose callback that asks for a given list of camera and storage permissions. Once
 * the user agrees, it runs them through PermissionRequester, stores the requester on
 * MeUserInfoActivity, and calls onTakePicture on success.
 */
package com.pelbelor.xxxx.aphone.personal.dialog;

import androidx.fragment.app.FragmentActivity;

import com.pelbelor.xxxx.aphone.dialog.PermissionPurposeDialog;
import com.pelbelor.xxxx.aphone.personal.activity.MeUserInfoActivity;
import com.pelbelor.xxxx.aphone.util.PermissionRequester;

import java.util.List;

class CameraStoragePermissionRequest implements PermissionPurposeDialog.PermissionCallback {
    final AvatarChooseDialog dialog;
    final List permissions;
    final String title;

    CameraStoragePermissionRequest(AvatarChooseDialog dialog, List permissions, String str) {
        this.dialog = dialog;
        this.permissions = permissions;
        this.title = str;
    }

    /**
     * Nothing happens if the explanation is declined, so taking a photo stops there.
     */
    @Override
    public void onDenied() {
    }

    @Override
    public void onGranted() {
        MeUserInfoActivity meUserInfoActivity = (MeUserInfoActivity) dialog.getActivity();
        FragmentActivity activity = dialog.getActivity();
        List list = permissions;
        String[] strArr = (String[]) list.toArray(new String[list.size()]);
        String str = title;
        // The host activity is cast to MeUserInfoActivity, so this object must only be built for a
        // dialog hosted there. The title fills both text arguments. The runnable re-reads the
        // dialog's listener when it runs.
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
