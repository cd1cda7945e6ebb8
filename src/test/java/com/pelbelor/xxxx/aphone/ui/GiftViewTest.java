/*
 * Checks the gift grid with three gifts whose pictures point at the stub server, so Fresco really
 * fetches them. Native graphics mode lets the images decode. After setGiftData and an idle, the
 * test reads the first page's GridView from the ViewPager, checks a price label and waits for the
 * picture. It then clicks a cell and finds the popup as the newest view added to the window
 * manager.
 */
package com.pelbelor.xxxx.aphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.entity.mclass.GiftEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The gift grid: each gift's picture (loaded by Fresco from the server) and price; a tap shows it in a popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftViewTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void giftsShowTheirPictureAndPriceAndATapShowsThePopup() throws Exception {
        List<GiftEntity> gifts = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            GiftEntity gift = new GiftEntity();
            gift.id = i;
            gift.name = "礼物" + i;
            // The prices are 250, 500 and 750 gold.
            gift.gold = 250 * i;
            gift.image_url = api.server.host() + "gift.png";
            gifts.add(gift);
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GiftView<GiftEntity> giftView = new GiftView<>(activity);
        activity.setContentView(giftView);
        giftView.setGiftData(gifts);
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) ((ViewPager) giftView.findViewById(R.id.vp_gift)).getChildAt(0);
        // All three gifts fit on the first page.
        assertEquals(3, grid.getChildCount());
        View second = grid.getChildAt(1);
        // The second gift costs 500 gold and its coin label is expected to read 5.
        assertEquals("5", ((TextView) second.findViewById(R.id.tv_coin)).getText().toString());
        SimpleDraweeView icon = second.findViewById(R.id.sdv_gift_icon);
        // Waits until Fresco has fetched the image from the server and set it on the view.
        ApiTestServer.await(() -> icon.getHierarchy().hasImage());

        // Clicking cell 1 makes the second gift current and opens the popup.
        grid.performItemClick(second, 1, 1);
        assertSame(gifts.get(1), giftView.getCurrentItem());
        // The popup is a window of its own, so the test looks it up among the window manager's
        // views. The last one is the most recently added.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        assertEquals("礼物2", ((TextView) popup.findViewById(R.id.tv_gift_name)).getText().toString());
        SimpleDraweeView popupIcon = popup.findViewById(R.id.sdv_gift_icon);
        // The popup loads its own copy of the picture, so the test waits for it separately.
        ApiTestServer.await(() -> popupIcon.getHierarchy().hasImage());
    }
}
