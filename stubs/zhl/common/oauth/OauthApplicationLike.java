/*
 * Stand-in for the maker's framework class zhl.common.oauth.OauthApplicationLike (not served by any
 * registry): the Application base that the app reads statically (instance, context, the signed-in
 * user's id and token). It keeps the live activities (ActivityStack). Sign-in is a plain stand-in:
 * at start it asks the API server's sign-in route (op_path oauth.user.login), which logs in the
 * server's seed user; the reply's user_id and access_token become the session and the whole user
 * reaches onSignedIn.
 */
package zhl.common.oauth;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.Collections;

import zhl.common.base.ActivityStack;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestInfo;

public class OauthApplicationLike extends Application {
    public static final String SIGN_IN_OP_PATH = "oauth.user.login";
    private static OauthApplicationLike instance;
    private static volatile Token token;

    /** The signed-in session. */
    public static class Token {
        public long user_id;
        public String access_token;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        token = null;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        signIn();
    }

    public static OauthApplicationLike getInstance() {
        return instance;
    }

    public static Context getOauthApplicationContext() {
        return instance;
    }

    /** The signed-in user's id, 0 before sign-in. */
    public static long getCurrentUserId() {
        Token current = token;
        return current == null ? 0 : current.user_id;
    }

    public static Token getToken() {
        return token;
    }

    /** Ends the signed-in session: no token is sent with requests any more. */
    public static void signOut() {
        token = null;
    }

    /** Signs in the API server's user; the session is set when the reply comes (on the main thread). */
    public void signIn() {
        RequestInfo request = new RequestInfo(0, SIGN_IN_OP_PATH, Collections.<String, Object>emptyMap(),
                new AbsResult<JsonObject>(JsonObject.class));
        RequestExecutor.execute(request, new RequestCallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if (!result.getR() || result.getT() == null) {
                    Log.w("zhl", "sign-in refused: " + result.getMsg());
                    return;
                }
                JsonObject user = (JsonObject) result.getT();
                token = AbsResult.getGsonConverter().fromJson(user, Token.class);
                onSignedIn(user);
            }

            @Override
            public void onFailure(RequestInfo requestInfo, String message) {
                Log.w("zhl", "sign-in failed: " + message);
            }
        });
    }

    /** The signed-in user as the server sent it; the app keeps what it needs. */
    protected void onSignedIn(JsonObject user) {
    }
}
