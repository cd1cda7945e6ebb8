package com.pelbelor.xxxx.aphone.util.hoxfix;

import android.util.Log;

/**
 * Hot-fix patches. The patch service is not part of this build: a check finds no patch and
 * leaves the app as it is.
 */
public class PatchManager {
    private static final String TAG = "PatchManager";

    public static void checkPatch() {
        Log.i(TAG, "patch check: no patch service, nothing to apply");
    }
}
