// Plain stand-in for the Yunzhisheng (Unisound) offline oral-evaluation engine's native entry point
// (a JNI library that can't be had here). init(workDir, flags) checks the working directory the
// models were unpacked to is a writable directory, keeps it and answers 0, or answers -1 where it
// is not; getError turns those answers into the SDK's OfflineSDKError. release() drops the engine.
// No speech is scored.
package cn.yunzhisheng;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;

import java.io.File;

public final class oralEdu {

    public static final int OK = 0;
    public static final int CANNOT_USE_WORK_DIR = -1;

    private static String workDir;
    private static boolean initialised;

    private oralEdu() {
    }

    public static synchronized int init(String workDir, short flags) {
        File dir = new File(workDir);
        if (!dir.isDirectory() || !dir.canWrite()) {
            return CANNOT_USE_WORK_DIR;
        }
        oralEdu.workDir = workDir;
        initialised = true;
        return OK;
    }

    public static synchronized void release() {
        initialised = false;
    }

    public static IOralEvalSDK.OfflineSDKError getError(int code) {
        switch (code) {
            case OK:
                return IOralEvalSDK.OfflineSDKError.NONE;
            case CANNOT_USE_WORK_DIR:
                return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
            default:
                return IOralEvalSDK.OfflineSDKError.UNKNOWN;
        }
    }

    public static synchronized String getWorkDir() {
        return workDir;
    }

    public static synchronized boolean isInitialised() {
        return initialised;
    }
}
