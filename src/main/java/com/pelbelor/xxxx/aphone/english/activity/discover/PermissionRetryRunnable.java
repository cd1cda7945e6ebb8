/*
 * When run, retries printing by calling startPrint on the activity with the code held by the
 * LocationPermissionListener it was built from.
 */
package com.pelbelor.xxxx.aphone.english.activity.discover;

class PermissionRetryRunnable implements Runnable {
    final LocationPermissionListener outer;

    PermissionRetryRunnable(LocationPermissionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.webViewCallbacks.activity.startPrint(this.outer.code);
    }
}
