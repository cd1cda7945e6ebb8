// Stand-in for the iFlytek oauth SDK's local store (the SDK is not served here): saveTGT keeps the
// login name and its ticket in the app's shared preferences ("iflytek_oauth").
package com.iflytek.oauth.api;

import android.content.Context;

public final class LocalDataSource {

    static final String PREFS = "iflytek_oauth";

    private LocalDataSource() {
    }

    public static void saveTGT(Context context, String loginName, String tgt) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("login_name", loginName)
                .putString("tgt", tgt)
                .apply();
    }
}
