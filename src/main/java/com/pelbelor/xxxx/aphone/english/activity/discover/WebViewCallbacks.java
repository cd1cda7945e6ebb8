/*
 * Handles actions raised by ProgressWebView for the activity: opening an image editor, gating
 * printing on the fine-location permission, managing the loading dialog and starting screenshots.
 * Printing without the permission goes through PermissionPurposeDialog and a
 * LocationPermissionListener that keeps the print code for a later startPrint.
 */
package com.pelbelor.xxxx.aphone.english.activity.discover;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.pelbelor.xxxx.aphone.common.activity.PicEditActivity;
import com.pelbelor.xxxx.aphone.dialog.PermissionPurposeDialog;
import com.pelbelor.xxxx.aphone.ui.ProgressWebView;
import com.pelbelor.xxxx.aphone.util.EventReporter;

class WebViewCallbacks implements ProgressWebView.OnWebActionListener {
    final CommonWebViewActivity activity;

    WebViewCallbacks(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openPicEdit(String picPath, String picId) {
        Intent picEditIntent = new Intent(this.activity.mContext, PicEditActivity.class);
        picEditIntent.putExtra("KEY_EDIT_PIC_PATH", picPath);
        picEditIntent.putExtra("KEY_EDIT_PIC_ID", picId);
        // Request code 4001 marks the editor's result when it comes back to the activity.
        this.activity.startActivityForResult(picEditIntent, 4001);
    }

    @Override
    public void checkLocationPermission(int code) {
        // Preparing the WebView and reporting come before the permission check, so they run
        // whether or not the dialog appears.
        this.activity.mWebView.prepareForPrint();
        EventReporter.reportPrint();
        // Any value other than 0 (PackageManager.PERMISSION_GRANTED) means the permission is not
        // granted, so the dialog explains it and the listener carries code for the retry.
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            PermissionPurposeDialog.newInstance("开启地理位置权限", "如需正常使用打印功能，需开启获取地理位置权限，用于连接蓝牙设备", new LocationPermissionListener(this, code)).showDialog(this.activity.getSupportFragmentManager());
        } else {
            this.activity.startPrint(code);
        }

    }

    @Override
    public void hideLoading() {
        this.activity.hideLoadingDialog();
    }

    @Override
    public void showCaptureLoading() {
        this.activity.showLoadingDialog("截屏处理中");
    }

    @Override
    public void onCapture(String filePath, int uploadSource, boolean isDimension, String questionIds, boolean dither) {
        // TextUtils.isEmpty treats null and "" alike. Without question ids, a
        // DelayedCaptureRunnable runs after 500 ms; otherwise the listed questions are captured to
        // filePath at once.
        if (TextUtils.isEmpty(questionIds)) {
            this.activity.mHandler.postDelayed(new DelayedCaptureRunnable(this, filePath, uploadSource, isDimension, dither), 500L);
        } else {
            this.activity.captureQuestions(questionIds, filePath);
        }

    }
}
