/*
 * ShareHelper is exercised through its two entry points, with the board dialog and
 * DefaultShareListener checked by what they leave behind. shareList opens a board dialog. pick
 * then clicks an item on the latest AlertDialog, found by the platform's index in ShareAction's
 * last board, and reads back what ShareAction recorded as the last share, so every pick must
 * follow its own shareList call. The second test drives shareToPlatform directly and checks three
 * things: the toast, the event read back through EventReporterTest.lastEvent, and the reward items
 * that reach the test API server.
 */
package com.pelbelor.xxxx.aphone.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.common.entity.SocializeShareEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.pelbelor.xxxx.aphone.util.EventReporterTest.lastEvent;

/** Sharing through the UMeng stand-in: the board's contents, the default callback and its reward request. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The rule wraps each test method, and the reward test reads the server's "share_rewards"
     * items through api.server.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * JUnit makes a new test instance per method, so each test gets its own set-up activity to
     * host the board dialog and to own the package manager the second test installs QQ into.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static SocializeShareEntity entity(int configType, String title) {
        SocializeShareEntity entity = new SocializeShareEntity();
        entity.config_type = configType;
        entity.title = title;
        entity.share_url = "http://127.0.0.1/share/" + configType;
        return entity;
    }

    /** Picks a platform on the board that the last share opened; gives the title shared to it. */
    private static String pick(SHARE_MEDIA platform) {
        // The item index comes from the order of ShareAction.getLastBoard(), so the click follows
        // whatever platform order the board was opened with. The assertion then confirms that the
        // click reached the wanted platform.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ShareAction.getLastBoard().indexOf(platform));
        assertEquals(platform, ShareAction.getLastShare().platform);
        return ((UMWeb) ShareAction.getLastShare().media).getTitle();
    }

    @Test
    public void eachPlatformOnTheBoardGetsItsOwnContent() {
        // The contents are not in config-type order. The assertions show that type 5 reaches
        // DingTalk and type 1 reaches QQ, whatever their place in the list.
        SocializeShareEntity[] contents = {entity(1, "QQ好友"), entity(2, "QQ空间动态"), entity(5, "钉钉群"), entity(4, "朋友圈")};
        ShareHelper.shareList(Arrays.asList(contents), activity, null);
        assertEquals("钉钉群", pick(SHARE_MEDIA.DINGTALK));
        // Each pick clicks the latest dialog, so a fresh board is opened before every platform
        // checked.
        ShareHelper.shareList(Arrays.asList(contents), activity, null);
        assertEquals("QQ好友", pick(SHARE_MEDIA.QQ));
        ShareHelper.shareList(Arrays.asList(contents), activity, null);
        // WeChat has no content of its own: it gets the first
        assertEquals("QQ好友", pick(SHARE_MEDIA.WEIXIN));
    }

    @Test
    public void startedShareIsReportedAndRewardedOnlyWhenTheClientIsInstalled() throws Exception {
        DefaultShareListener listener = new DefaultShareListener("1001", "shareWrongBook");
        ShareHelper.shareToPlatform(entity(2, "错题本"), SHARE_MEDIA.QZONE, activity, listener);
        // Pending main-looper work runs here, so the toast is in place before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        // With no QQ client installed, nothing is reported under "shareWrongBook".
        assertNull(lastEvent("shareWrongBook"));

        // Once com.tencent.mobileqq is registered with the shadow package manager, the same QZone
        // share goes through.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        ShareHelper.shareToPlatform(entity(2, "错题本"), SHARE_MEDIA.QZONE, activity, listener);
        // The event carries the display name "QQ空间", not the enum constant.
        assertEquals("QQ空间", lastEvent("shareWrongBook").getString("platform"));
        // The reward arrives asynchronously, so the test waits until the server holds one item.
        // Only then does it check that there is exactly one, with reward_type 2000.
        ApiTestServer.await(() -> api.server.items("share_rewards").size() > 0);
        JsonArray rewards = api.server.items("share_rewards");
        assertEquals(1, rewards.size());
        assertEquals(2000, rewards.get(0).getAsJsonObject().get("reward_type").getAsInt());
    }
}
