/*
 * Builds the education-cloud sign-in activity from its launcher entry through
 * WrongBookTest.launcherIntent and drives its WebView JavaScript bridge directly through
 * ShadowWebView. The test checks three things in order: the loaded address carries a device id,
 * GetDeviceId answers by evaluating getNativeDeviceId in the page, and loginSuccess passes the
 * ticket to RemoteDataSource. Because the ticket exchange fails, that call also broadcasts
 * ACTION_LOGIN_COMPLETE with NOT_AVAILABLE and leaves the screen open. No API server rule is used
 * here.
 */
package com.pelbelor.xxxx.aphone.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.iflytek.oauth.activity.WebViewJavaScriptFunction;
import com.iflytek.oauth.api.RemoteDataSource;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.ajlogin.AJTeachLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/** The education-cloud sign-in page from the launcher, on the iFlytek sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AJTeachLoginTest {

    @Test
    public void pageGetsTheDeviceAndAFailedTicketExchangeIsBroadcast() {
        AJTeachLoginActivity activity = Robolectric.buildActivity(AJTeachLoginActivity.class,
                WrongBookTest.launcherIntent("安徽教育云登录")).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        // The loaded address is a relative path; the URL is passed as the assertion message so a
        // failure shows what was actually loaded.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("/sso-oauth/client/login?deviceId="));
        // The bridge is looked up by the name it was registered under and cast so its methods can
        // be called as the page would call them.
        WebViewJavaScriptFunction bridge = (WebViewJavaScriptFunction) web.getJavascriptInterface("oauthCall");

        bridge.GetDeviceId();
        // The answer to GetDeviceId is posted to the main thread, so the looper is idled before
        // the evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.getLastEvaluatedJavascript().startsWith("getNativeDeviceId(\""));

        bridge.loginSuccess("zhangsan", "TGT-1");
        assertEquals("TGT-1", RemoteDataSource.getLastTgt());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked, the one sent by loginSuccess; earlier broadcasts
        // in the list are ignored.
        Intent done = sent.get(sent.size() - 1);
        assertEquals("ACTION_LOGIN_COMPLETE", done.getAction());
        assertEquals(RemoteDataSource.NOT_AVAILABLE, done.getStringExtra("error"));
        // A failed exchange reports the error but does not finish the activity.
        assertFalse(activity.isFinishing());
        assertEquals("安徽教育云登录", ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
