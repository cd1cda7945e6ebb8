/*
 * Stand-in for the maker's framework class zhl.common.base.AppContextHolder (not served by any
 * registry): the application context, from the running OauthApplicationLike.
 */
package zhl.common.base;

import android.content.Context;

import zhl.common.oauth.OauthApplicationLike;

public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return OauthApplicationLike.getOauthApplicationContext();
    }
}
