// Stand-in for the iFlytek oauth SDK's logger (the SDK is not served here): writes to the Android
// log.
package com.iflytek.oauth.log;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
