/*
 * Stand-in for the maker's framework class zhl.common.oauth.OauthApplicationLike (not served by any
 * registry): the Application base that the app reads statically.
 */
package zhl.common.oauth;

import android.app.Application;
import android.content.Context;

public class OauthApplicationLike extends Application {
    private static OauthApplicationLike instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static OauthApplicationLike getInstance() {
        return instance;
    }

    public static Context getOauthApplicationContext() {
        return instance;
    }
}
