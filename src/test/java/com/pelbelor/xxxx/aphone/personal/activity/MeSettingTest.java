/*
 * Each test signs the seed user in and builds the settings screen from the launcher entry labelled
 * 设置. It then taps rows and reads what followed from the shadow's started-activity queue, from
 * toasts, dialogs and shared preferences, and from files and the book store. On open the screen
 * checks the server's version. Every test but the first stores KEY_IS_APK_UPDATE as true
 * beforehand, so that no update screen is started ahead of the screens it checks.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.common.entity.BookBasicInfoEntity;
import com.pelbelor.xxxx.aphone.dao.BookDao;
import com.pelbelor.xxxx.aphone.dialog.ErrorDialogUtil;
import com.pelbelor.xxxx.aphone.english.activity.discover.CommonWebViewActivity;
import com.pelbelor.xxxx.aphone.english.activity.discover.WebViewActivity;
import com.pelbelor.xxxx.aphone.entity.ApkVersionInfoEntity;
import com.pelbelor.xxxx.aphone.personal.activity.login.LoginActivity;
import com.pelbelor.xxxx.aphone.util.DensityUtil2;
import com.pelbelor.xxxx.aphone.util.eyeshield.EyeShieldManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.ApiUrlConfig;
import zhl.common.utils.SharedPrefs;

/** The settings screen from the launcher: version check, its screens, share, cache, switches, log out. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Matches on the entry's visible label rather than its target class and returns the first
     * matching entry's intent; AccountSecurityTest opens settings the same way.
     */
    static Intent launcherIntent(String label) {
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().equals(label)) {
                return entry.intent(RuntimeEnvironment.getApplication());
            }
        }
        throw new AssertionError("no launcher entry " + label);
    }

    /** The seed user signs in, as at the app's start. */
    static void signIn() throws Exception {
        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
    }

    /**
     * Signing in comes first, so the user info is loaded before the screen is built.
     */
    private MeSettingActivity open() throws Exception {
        signIn();
        return Robolectric.buildActivity(MeSettingActivity.class, launcherIntent("设置")).setup().get();
    }

    /**
     * Clicks the positive button of the most recent dialog, so it must follow the tap that shows
     * the confirmation.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_positive).performClick();
    }

    @Test
    public void newerServerVersionOpensUpdateScreen() throws Exception {
        MeSettingActivity activity = open();
        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.tv_version_value)).getText().toString());
        // The version check runs on open with no tap, and the update screen is started only once
        // the server answers.
        ApiTestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApkUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The server reports version code 200, against the installed V1.0.0, and the version
        // entity travels as a serializable extra.
        assertEquals(200, ((ApkVersionInfoEntity) update.getSerializableExtra(ApkUpdateActivity.KEY_VERSION)).version_code);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_new).getVisibility());
        // The flag is stored as true once an update is found, which is the state the other tests
        // set up by hand.
        assertTrue(SharedPrefs.getBoolean(activity, "KEY_IS_APK_UPDATE", false));
    }

    @Test
    public void failedManualCheckIsShown() throws Exception {
        SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "KEY_IS_APK_UPDATE", true);
        MeSettingActivity activity = open();
        // Changed only after open, so the screen opens normally and the tapped check is the
        // request that fails to connect.
        ApiUrlConfig.setApiHost("http://127.0.0.1:1/");
        activity.findViewById(R.id.rl_setting_version).performClick();
        ApiTestServer.await(() -> ShadowToast.shownToastCount() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed check starts nothing and leaves the new-version mark shown, as the stored flag
        // had it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_new).getVisibility());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "KEY_IS_APK_UPDATE", true);
        MeSettingActivity activity = open();
        int[] rows = {R.id.rl_person, R.id.rl_safe, R.id.rl_about, R.id.tv_exchange_account};
        // Rows and screens are matched by index, so both arrays must keep the same length and
        // order.
        Class<?>[] screens = {MeUserInfoActivity.class, AccountSecurityActivity.class, WebViewActivity.class, ExchangeAccountActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // Each read removes the intent, so the next pass of the loop sees only the screen that
            // its own tap started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        activity.findViewById(R.id.rl_about).performClick();
        String about = shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.KEY_URL);
        // The about row is tapped again because the loop already took its first intent; the URL
        // carries subject id 3.
        assertTrue(about, about.endsWith("about_us.html?subject_id=3"));
    }

    @Test
    public void shareWithoutStoredPageAsksServerAndShares() throws Exception {
        SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "KEY_IS_APK_UPDATE", true);
        MeSettingActivity activity = open();
        activity.findViewById(R.id.rl_share).performClick();
        // No share page is stored, so the tap asks the server first, and the chooser dialog
        // appears only after the answer.
        ApiTestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Idling lets the click on the first channel run what it posts before the share is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app_share.html?subject_id=3&source=sz", ((UMWeb) ShareAction.getLastShare().media).getUrl());
    }

    @Test
    public void storedSharePageOpensAsWebPage() throws Exception {
        SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "KEY_IS_APK_UPDATE", true);
        JsonObject share = new JsonObject();
        share.addProperty("title", "分享给好友");
        share.addProperty("url", api.server.host() + "app_share.html");
        // The stored value is JSON with a title and a URL on the test server, kept under the key
        // the screen reads when it opens.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "app_share_url_title", share.toString());
        MeSettingActivity activity = open();
        assertEquals("分享给好友", ((TextView) activity.findViewById(R.id.tv_share)).getText().toString());
        activity.findViewById(R.id.rl_share).performClick();
        // The stored page opens as a web screen straight away, with no server call and no wait.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The signed-in user's id, 1001, is appended as the only query parameter.
        assertEquals(api.server.host() + "app_share.html?user_id=1001", started.getStringExtra(CommonWebViewActivity.KEY_URL));
    }

    @Test
    public void clearCacheEmptiesDataAndFolders() throws Exception {
        SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "KEY_IS_APK_UPDATE", true);
        File image = new File(DensityUtil2.getSdcardPath() + "/zhlhbxx/image/page.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 3 * 1024 * 1024 = 3,145,728 zero bytes, which the screen shows as 3兆 below.
            out.write(new byte[3 * 1024 * 1024]);
        }
        BookBasicInfoEntity book = new BookBasicInfoEntity();
        book.name = "三年级英语上册";
        BookDao.getInstance().save(book);

        MeSettingActivity activity = open();
        TextView size = activity.findViewById(R.id.tv_cache_size);
        // The size is computed after open, so the test waits until the label reads 3兆.
        ApiTestServer.await(() -> "3兆".equals(size.getText().toString()));
        activity.findViewById(R.id.rl_clear_cache).performClick();
        // The clear runs only after the confirmation dialog's positive button is clicked.
        confirm();
        ApiTestServer.await(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0兆", size.getText().toString());
        assertFalse(image.exists());
        // Clearing deletes the files but keeps their folder, and the saved book is also gone from
        // the store.
        assertTrue(image.getParentFile().isDirectory());
        assertEquals(0, BookDao.getInstance().findAll().size());
    }

    @Test
    public void wifiTipAndEyeProtectionSwitches() throws Exception {
        SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "KEY_IS_APK_UPDATE", true);
        MeSettingActivity activity = open();
        boolean wifiTip = ErrorDialogUtil.isWifiTipOpen(activity);
        activity.findViewById(R.id.view_switch).performClick();
        // The switch flips the stored setting, whatever its value was before.
        assertEquals(!wifiTip, ErrorDialogUtil.isWifiTipOpen(activity));

        ToggleButton eye = activity.findViewById(R.id.tb_eye_switch);
        eye.performClick();
        assertTrue(EyeShieldManager.getInstance().isEnabled());
        // Turning eye protection on adds a view tagged FILTER_TAG to the window's decor view;
        // turning it off removes that view and shows a toast.
        assertNotNull(activity.getWindow().getDecorView().findViewWithTag(EyeShieldManager.FILTER_TAG));
        eye.performClick();
        assertNull(activity.getWindow().getDecorView().findViewWithTag(EyeShieldManager.FILTER_TAG));
        assertEquals("您已关闭护眼提示功能，将不会再有护眼弹窗提醒", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutSignsOutAndOpensSignIn() throws Exception {
        SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "KEY_IS_APK_UPDATE", true);
        MeSettingActivity activity = open();
        activity.findViewById(R.id.tv_exit).performClick();
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(OwnApplicationLike.getUserInfo());
        assertTrue(activity.isFinishing());
    }
}
