/*
 * Wraps one runtime permission request for an activity. If every permission is already held,
 * onGranted runs at once; otherwise the whole set is asked for under one fixed request code. The
 * activity must keep the returned requester and pass its permission result arguments to
 * handleResult or onPermissionResult. onGranted then runs only if every answer is a grant.
 */
package com.pelbelor.xxxx.aphone.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and runs an action once all of them are granted. The activity
 * passes its permission results on to handleResult.
 */
public class PermissionRequester {
    /**
     * handleResult ignores results under any other code, and every requester uses this same code.
     */
    private static final int REQUEST_CODE = 0x2F1;

    private final Activity activity;
    private final String title;
    private final String purpose;
    private final Runnable onGranted;

    private PermissionRequester(Activity activity, String title, String purpose, Runnable onGranted) {
        this.activity = activity;
        this.title = title;
        this.purpose = purpose;
        this.onGranted = onGranted;
    }

    /**
     * Runs onGranted at once when every permission is already granted; otherwise asks for them.
     */
    public static PermissionRequester request(Activity activity, String[] permissions, String title, String purpose, Runnable onGranted) {
        PermissionRequester requester = new PermissionRequester(activity, title, purpose, onGranted);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // As soon as one permission is missing, the full array is asked for, granted ones
                // included, and onGranted waits for handleResult.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return requester;
            }
        }
        onGranted.run();
        return requester;
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        handleResult(requestCode, permissions, grantResults);
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // A single refusal is enough: the toast builds its message from title and purpose,
                // and onGranted does not run.
                Toast.makeText(activity, "需要开启" + title + "才能" + purpose, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // An empty result array, which the system gives when the request is interrupted, runs
        // nothing.
        if (grantResults.length > 0) {
            onGranted.run();
        }
    }
}
