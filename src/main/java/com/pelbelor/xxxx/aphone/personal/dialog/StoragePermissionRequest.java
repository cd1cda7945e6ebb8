/*
 * Permission-purpose callback for choosing from the album before Android 13. Once the user agrees,
 * it requests READ and WRITE external storage through PermissionRequester, stores the requester on
 * MeUserInfoActivity, and calls onChoosePicture on success.
 */
package com.pelbelor.xxxx.aphone.personal.dialog;

import com.pelbelor.xxxx.aphone.dialog.PermissionPurposeDialog;
import com.pelbelor.xxxx.aphone.personal.activity.MeUserInfoActivity;
import com.pelbelor.xxxx.aphone.util.PermissionRequester;

class StoragePermissionRequest implements PermissionPurposeDialog.PermissionCallback {
    final AvatarChooseDialog dialog;

    StoragePermissionRequest(AvatarChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDenied() {
    }

    /**
     * The two storage permissions are fixed here and not passed in. The listener is read when the
     * runnable runs, so it sees any listener set after this object was built.
     */
    @Override
    public void onGranted() {
        ((MeUserInfoActivity) dialog.getActivity()).permissionUtil = PermissionRequester.request(dialog.getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, "储存权限", "缓存数据", new Runnable() {
            @Override
            public void run() {
                if (dialog.listener != null) {
                    dialog.listener.onChoosePicture();
                }
            }
        });
    }
}
