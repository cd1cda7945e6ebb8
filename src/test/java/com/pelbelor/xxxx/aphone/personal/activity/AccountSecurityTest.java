/*
 * Each test reaches the account security screen the way a user does: sign in, open settings from
 * its launcher entry, tap the safe row, and build the screen from the intent that settings
 * started. The password row's title and target depend on a cached flag. The closure row asks the
 * server for the closure status and then opens the closure notice or the status page, or shows a
 * toast and opens nothing when the request fails. Screens started by a tap are read from the
 * shadow's started-activity queue.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.activity.discover.CommonWebViewActivity;
import com.pelbelor.xxxx.aphone.util.CacheUtils;
import com.pelbelor.xxxx.aphone.util.constant.UrlConstant;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zhl.common.utils.ApiUrlConfig;
import zhl.common.utils.SharedPrefs;
import zhlstub.server.ApiServer;

/** Account security as the settings screen opens it: phone, password, closure status; the closure notice. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    private AccountSecurityActivity open() throws Exception {
        // With this flag set, the settings screen does not start its update screen on open, so the
        // next started activity is the one the safe row starts.
        SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "KEY_IS_APK_UPDATE", true);
        MeSettingTest.signIn();
        MeSettingActivity settings = Robolectric.buildActivity(MeSettingActivity.class, MeSettingTest.launcherIntent("设置")).setup().get();
        tap(settings.findViewById(R.id.rl_safe));
        // Reading the intent removes it from the queue; building from it gives the security screen
        // the same extras that settings passed.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(AccountSecurityActivity.class, intent).setup().get();
    }

    /** A tap; the main looper then runs what it posted (ButterKnife re-enables its clicks there). */
    static void tap(android.view.View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String startedScreen(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next screen
        // started after the last one read.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsPhoneAndOpensPasswordScreenByCacheKey() throws Exception {
        AccountSecurityActivity activity = open();
        assertEquals("13800001001", ((TextView) activity.findViewById(R.id.tv_bind_tel)).getText().toString());
        assertEquals("设置密码", ((TextView) activity.findViewById(R.id.tv_pwd_title)).getText().toString());
        tap(activity.findViewById(R.id.rl_change_password));
        assertEquals(SetPasswordActivity.class.getName(), startedScreen(activity));

        // A cached 1 marks the password as already set, so a freshly opened screen offers to
        // change the password instead of setting one.
        CacheUtils.put("IF_SET_PWD_KEY", 1);
        AccountSecurityActivity withPassword = open();
        assertEquals("修改密码", ((TextView) withPassword.findViewById(R.id.tv_pwd_title)).getText().toString());
        tap(withPassword.findViewById(R.id.rl_change_password));
        assertEquals(MeUpdatePwdActivity.class.getName(), startedScreen(withPassword));
    }

    @Test
    public void notAppliedOpensClosureNoticeThatAppliesOrThinksAgain() throws Exception {
        AccountSecurityActivity activity = open();
        tap(activity.findViewById(R.id.rl_logout));
        // Peeking does not remove the intent, so the wait leaves it for the read below; the
        // closure row starts a screen only after the status request returns.
        ApiTestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountCloseActivity.class.getName(), notice.getComponent().getClassName());

        // The notice screen is built from the intent the security screen started, so it gets the
        // phone number that was passed along.
        AccountCloseActivity close = Robolectric.buildActivity(AccountCloseActivity.class, notice).setup().get();
        assertEquals(UrlConstant.ACCOUNT_CLOSE_NOTICE_URL + "?phone=13800001001",
                shadowOf((android.webkit.WebView) close.findViewById(R.id.webview_progress)).getLastLoadedUrl());
        tap(close.findViewById(R.id.tv_apply_close));
        assertEquals(PhoneCheckActivity.class.getName(), startedScreen(close));
        assertTrue(close.isFinishing());

        // A second notice screen built from the same intent tests the other button without the
        // first screen's finished state.
        AccountCloseActivity again = Robolectric.buildActivity(AccountCloseActivity.class, notice).setup().get();
        tap(again.findViewById(R.id.tv_think_again));
        assertTrue(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void closedAccountOpensStatusPage() throws Exception {
        AccountSecurityActivity activity = open();
        // a server whose record says the closure went through (status 2)
        File seed = new File("target/seed-closed/seed.json");
        seed.getParentFile().mkdirs();
        String json = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        // Only the exact text, with one space after the colon, is replaced; a seed file formatted
        // any other way would be copied with status -1 unchanged.
        Files.write(seed.toPath(), json.replace("\"apply_status\": -1", "\"apply_status\": 2").getBytes(StandardCharsets.UTF_8));
        // The property is set before this server starts and cleared in the finally block, so the
        // changed copy applies only to this start.
        System.setProperty("zhl.server.seed", seed.getPath());
        ApiServer closed = ApiTestServer.start();
        try {
            tap(activity.findViewById(R.id.rl_logout));
            ApiTestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(UrlConstant.ACCOUNT_CLOSE_STATUS_URL + "?phone=13800001001", page.getStringExtra(CommonWebViewActivity.KEY_URL));
        } finally {
            System.clearProperty("zhl.server.seed");
            // Stopped in finally even when an assertion fails, so the extra server does not
            // outlive the test.
            ApiTestServer.stop(closed);
        }
    }

    @Test
    public void failedStatusRequestIsShown() throws Exception {
        AccountSecurityActivity activity = open();
        // Points the app's API host at port 1 on the local machine, where the connection is
        // expected to fail, so the status request ends in an error.
        ApiUrlConfig.setApiHost("http://127.0.0.1:1/");
        tap(activity.findViewById(R.id.rl_logout));
        ApiTestServer.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
