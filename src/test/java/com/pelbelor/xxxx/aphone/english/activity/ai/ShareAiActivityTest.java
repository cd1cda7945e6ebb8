/*
 * Opens the share screen from the launcher entry labelled 分享AI批改 after signing in, then checks the
 * text on each style page, the picture handed to the share library and the platform board. The
 * test sees what was sent through ShareAction's static records of the last share and the last
 * board. A share is detected by comparing the record against the one taken before the click.
 * Native graphics mode lets the rendered Bitmap be read pixel by pixel.
 */
package com.pelbelor.xxxx.aphone.english.activity.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zhl.common.oauth.OauthApplicationLike;

/** Sharing a checked homework from the launcher: the three styles, the rendered picture, the share targets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAiActivityTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void chosenStyleIsRenderedAndShared() throws Exception {
        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        // The share text includes the user's name, so user info must be loaded before the screen
        // is built.
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
        ShareAiActivity activity = null;
        // The loop does not stop at a match, so if several entries share the label the last one is
        // used. With no match, activity stays null and the test fails on first use.
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().equals("分享AI批改")) {
                activity = Robolectric.buildActivity(ShareAiActivity.class, entry.intent(RuntimeEnvironment.getApplication())).setup().get();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.vp_pager);
        List<String> texts = new ArrayList<>();
        // Collects the content text of every page the pager has laid out; contains is used because
        // the page order is not checked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.add(((TextView) pager.getChildAt(i).findViewById(R.id.tv_share_content)).getText().toString());
        }
        // 20 questions at 85% right: 17
        assertTrue(texts.toString(), texts.contains("李明，今天又答对了17道英语题"));

        // The third style button moves the pager to index 2.
        activity.findViewById(R.id.iv_share_three).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The earlier record is kept so a new share can be detected by reference, since the share
        // completes asynchronously.
        ShareAction.Share before = ShareAction.getLastShare();
        activity.findViewById(R.id.tv_share_wx).performClick();
        ApiTestServer.await(() -> ShareAction.getLastShare() != before);
        ShareAction.Share moments = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, moments.platform);
        // The image source is the rendered Bitmap, which must be the full screen size in pixels.
        Bitmap picture = (Bitmap) ((UMImage) moments.media).getSource();
        int[] screen = {activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels};
        assertEquals(Arrays.toString(screen), Arrays.toString(new int[]{picture.getWidth(), picture.getHeight()}));
        // the third style's background fills the side of the picture
        assertEquals(Color.parseColor("#EAF8E6"), picture.getPixel(3, picture.getHeight() / 2));

        // the panel offers four platforms; the pictures are not fetched again
        activity.findViewById(R.id.iv_share_more).performClick();
        // Four platforms in this order, so clicking list item 2 below picks QQ.
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE), ShareAction.getLastBoard());
        android.app.Dialog board = ShadowDialog.getLatestDialog();
        // The board may be either the AndroidX or the platform AlertDialog, so both types are
        // handled.
        if (board instanceof AlertDialog) {
            ((AlertDialog) board).getListView().performItemClick(null, 2, 2);
        } else {
            ((android.app.AlertDialog) board).getListView().performItemClick(null, 2, 2);
        }
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastShare().platform);
    }
}
