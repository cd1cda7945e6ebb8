/*
 * Bottom-sheet dialog for changing the user's avatar, with take-photo, choose-from-album and
 * cancel buttons. Results go to an AvatarChooseListener. When the host activity is
 * MeUserInfoActivity, a tap first checks runtime permissions. If any are missing, it shows a
 * PermissionPurposeDialog whose callback (CameraPermissionRequest or StoragePermissionRequest)
 * runs the system request and, on success, calls the listener. With any other host, or with every
 * permission already granted, the listener is called at once. Without a listener set, the picture
 * buttons do nothing.
 */
package com.pelbelor.xxxx.aphone.personal.dialog;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.BaseBottomDialogFragment;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.dialog.PermissionPurposeDialog;
import com.pelbelor.xxxx.aphone.personal.activity.MeUserInfoActivity;
import com.pelbelor.xxxx.aphone.ui.normal.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 用户头像选择
 */

public class AvatarChooseDialog extends BaseBottomDialogFragment {

    public TextView takePictureButton;
    public TextView choosePictureButton;
    public TextView cancelButton;

    AvatarChooseListener listener;//监听

    /**
     * Call this before the user can tap. The click handlers read the field when a tap happens and
     * skip the callback if it is null.
     */
    public void setAvatarChooseListener(AvatarChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_avatar_choose2;
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseBottomDialogFragment dialog) {
        takePictureButton = (TextView) holder.getView(R.id.tv_take_picture);
        choosePictureButton = (TextView) holder.getView(R.id.tv_choose_picture);
        cancelButton = (TextView) holder.getView(R.id.tv_cancle);
        // The permission flow is only taken under MeUserInfoActivity, because the callback objects
        // cast the host to that class to store the requester.
        takePictureButton.setOnClickListener(view -> {
            if (getActivity() instanceof MeUserInfoActivity) {
                // From Android 13 (API 33) only the camera is checked here, so the list holds
                // either nothing or just CAMERA.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//android 13 之后拍照权限
                    List<String> permission = new ArrayList();

                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        permission.add(Manifest.permission.CAMERA);
                    }
                    String s = "";
                    String title = "";
                    // With the camera granted, the list is empty. Then the empty title and suffix
                    // are never shown, because the size check below calls the listener directly.
                    if (!permission.contains(Manifest.permission.CAMERA)) {
                        s = "";
                        title = "";
                    } else {
                        s = "，用于拍照";
                        title = "开启相机权限";
                    }
                    // The purpose dialog is shown through the child fragment manager, so it
                    // belongs to this dialog. Its callback gets the same list so that it can
                    // request exactly the missing permissions.
                    if (permission.size() > 0) {
                        PermissionPurposeDialog.newInstance(title, "如需正常使用拍照功能，需" + title + s, new CameraPermissionRequest(this, permission, title)).showDialog(getChildFragmentManager());
                    } else {
                        if (listener != null) {
                            listener.onTakePicture();
                        }
                    }
                } else {
                    List<String> permission = new ArrayList();
                    // Before Android 13, storage counts as granted only by WRITE_EXTERNAL_STORAGE.
                    // When that is missing, both READ and WRITE are requested together.
                    boolean hasCameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    boolean hasStoragePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    if (!hasCameraPermission) {
                        permission.add(Manifest.permission.CAMERA);
                    }
                    if (!hasStoragePermission) {
                        permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    String s = "";
                    String title = "";
                    // The three checks pick the wording. If both camera and storage are missing,
                    // the combined text is used. If only WRITE is in the list, the storage text is
                    // used. If only CAMERA is in the list, the camera text is used. Each later
                    // check overwrites the earlier result only in its own case.
                    if (permission.contains(Manifest.permission.CAMERA) && permission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        s = "，其中相机权限用于拍照，存储权限用于访问相册";
                        title = "开启相机/存储权限";
                    } else {
                        s = "";
                        title = "";
                    }
                    if (!permission.contains(Manifest.permission.CAMERA) && permission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        s = "，用于访问相册";
                        title = "开启存储权限";
                    }
                    if (permission.contains(Manifest.permission.CAMERA) && !permission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        s = "，用于拍照";
                        title = "开启相机权限";
                    }
                    // This is the same hand-off as on Android 13 and later. The list now may hold
                    // CAMERA, READ and WRITE, and all of them go to the request.
                    if (permission.size() > 0) {
                        PermissionPurposeDialog.newInstance(title, "如需正常使用拍照功能，需" + title + s, new CameraPermissionRequest(this, permission, title)).showDialog(getChildFragmentManager());
                    } else {
                        if (listener != null) {
                            listener.onTakePicture();
                        }
                    }
                }
            } else {
                if (listener != null) {
                    listener.onTakePicture();
                }
            }
        });
        // Choosing from the album follows the same host check as taking a photo, with storage as
        // the only permission involved.
        choosePictureButton.setOnClickListener(view -> {
            if (getActivity() instanceof MeUserInfoActivity) {
                // On Android 13 and later the album is opened with no permission check in this
                // dialog.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//android 13 选择图片权限
                    if (listener != null) {
                        listener.onChoosePicture();
                    }
                } else {
                    // Before Android 13 only READ_EXTERNAL_STORAGE is checked here.
                    // StoragePermissionRequest then asks for both READ and WRITE if the user
                    // agrees.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String title = "开启存储权限";
                        PermissionPurposeDialog.newInstance(title, "如需正常使用相册，需开启存储权限才能访问相册", new StoragePermissionRequest(this)).showDialog(getChildFragmentManager());
                    } else {
                        if (listener != null) {
                            listener.onChoosePicture();
                        }
                    }
                }
            } else {
                if (listener != null) {
                    listener.onChoosePicture();
                }
            }
        });
        // The dialog is dismissed before onCancel runs. dismissAllowingStateLoss still closes it
        // when the host's state has already been saved.
        cancelButton.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }


    /**
     * The bottom-placement flag is set before super.onStart(), so it is already in place when the
     * base class's onStart runs.
     */
    @Override
    public void onStart() {
        setShowBottom(true);
        super.onStart();
    }

    /**
     * Implemented by the host to act on the three buttons. Only the cancel path also dismisses
     * this dialog.
     */
    public interface AvatarChooseListener {

        void onCancel();

        void onChoosePicture();

        void onTakePicture();
    }
}
