// Plain stand-in for the iFlytek oauth SDK's passport service calls (the SDK and the passport
// service are not here; sign-in is not rebuilt). getUserIdByTGT keeps what it was asked with and
// answers the listener with onError, as a passport that cannot be reached would.
package com.iflytek.oauth.api;

import android.content.Context;

import com.iflytek.oauth.IRequestListener;

public final class RemoteDataSource {

    /** The error the listener gets: the passport service is not available here. */
    public static final String NOT_AVAILABLE = "passport service not available";

    private static String lastAppKey;
    private static String lastTgt;

    private RemoteDataSource() {
    }

    public static void getUserIdByTGT(Context context, String appKey, String tgt, IRequestListener listener) {
        lastAppKey = appKey;
        lastTgt = tgt;
        listener.onError(NOT_AVAILABLE);
    }

    public static String getLastAppKey() {
        return lastAppKey;
    }

    public static String getLastTgt() {
        return lastTgt;
    }
}
