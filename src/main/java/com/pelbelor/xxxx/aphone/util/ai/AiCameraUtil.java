package com.pelbelor.xxxx.aphone.util.ai;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The AI camera's picture file (one file for camera shots and album picks, in the app's temporary
 * directory), the back-camera check and its permission requests.
 */
public class AiCameraUtil {
    public static String picturePath = new File(System.getProperty("java.io.tmpdir"), "ai_take_picture.jpg").getPath();

    /**
     * Writes the picture to destPath: the JPEG bytes of a shot when given, else a copy of the file
     * at srcPath. Returns false when there is nothing to write or it can't be written.
     */
    public static boolean savePicture(byte[] data, String srcPath, String destPath) {
        if (data == null && srcPath == null) {
            return false;
        }
        try (InputStream src = data != null ? null : new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(destPath)) {
            if (data != null) {
                out.write(data);
                return true;
            }
            if (srcPath == null) {
                return false;
            }
            try (InputStream in = src) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean hasBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return true;
            }
        }
        return false;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** True when the request came back with every permission granted. */
    public static boolean checkPermissionsGranted(Activity activity, int requestCode, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
