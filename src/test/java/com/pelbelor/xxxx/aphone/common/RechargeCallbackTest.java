/*
 * Tests RechargeCallbackActivity, which queries order status on a timer and shows a countdown on
 * btn_search between queries. Each test starts its own server instead of using the rule, because
 * the paid-order test must set the seed property before the server starts; @After stops whichever
 * server a test started. Tests let real time pass with await or Thread.sleep and then idle the
 * main looper so that posted timer work runs. The paid test signs in first, seeds a cached book
 * detail and registers an EventBus listener, then checks every effect of a successful purchase.
 */
package com.pelbelor.xxxx.aphone.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.recharge.RechargeCallbackActivity;
import com.pelbelor.xxxx.aphone.common.entity.ExerciseBookDetailInfoEntity;
import com.pelbelor.xxxx.aphone.common.util.ExerciseBookCache;
import com.pelbelor.xxxx.aphone.eventbus.RechargeEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;
import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.SharedPrefs;
import zhlstub.server.ApiServer;

/** The payment result screen polling the stand-in server: unpaid (the billing answer), paid (set by this test's seed). */
@RunWith(RobolectricTestRunner.class)
public class RechargeCallbackTest {
    /**
     * The Robolectric application, used to resolve strings and, cast, to sign in.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @After
    public void stopServer() {
        // Runs after every test, passed or failed, so no server is left running into the next
        // test.
        ApiTestServer.stop(server);
    }

    private static String text(RechargeCallbackActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opened as a payment screen opens it, through start. */
    private static RechargeCallbackActivity open(String title, int type, String outTradeNo, String fee) {
        // A home activity serves only as the context start() is called on.
        HomeGuideActivity opener = Robolectric.buildActivity(HomeGuideActivity.class).setup().get();
        RechargeCallbackActivity.start(opener, title, type, outTradeNo, fee);
        // The intent start() sent is popped and used to build the screen, so the screen receives
        // exactly the extras start() packs.
        return Robolectric.buildActivity(RechargeCallbackActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
    }

    public static class Events {
        /**
         * EventBus of this package calls public methods named onEvent by convention, so the class
         * and method must be public.
         */
        RechargeEvent received;

        public void onEvent(RechargeEvent event) {
            received = event;
        }
    }

    @Test
    public void unpaidOrderKeepsTheScreenWaitingUntilItIsLeft() throws Exception {
        server = ApiTestServer.start();
        // The controller is kept so the test can later take the screen through pause, stop and
        // destroy.
        ActivityController<RechargeCallbackActivity> screen = Robolectric.buildActivity(RechargeCallbackActivity.class,
                WrongBookTest.launcherIntent("支付结果")).setup();
        RechargeCallbackActivity activity = screen.get();
        Button button = activity.findViewById(R.id.btn_search);
        assertEquals(app.getString(R.string.me_validating), text(activity, R.id.txt_recharge));
        // The fee shown comes from the launcher entry's extras, formatted as "68.00".
        assertEquals("正在支付68.00元", text(activity, R.id.txt_rs));
        // the first query (after 1 s) finds the order unpaid and the next, 3 s countdown starts
        ApiTestServer.await(() -> button.getText().toString().equals(app.getString(R.string.me_recharge_btn_text, 3)));
        assertEquals(app.getString(R.string.me_validating), text(activity, R.id.txt_recharge));
        // The button stays disabled while the countdown runs.
        assertFalse(button.isEnabled());

        // once the screen is left, the countdown runs out without another query
        screen.pause().stop().destroy();
        // 4.5 seconds outlasts the 3-second countdown with margin; idle then runs the timer
        // callbacks queued in the meantime.
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown ended on the destroyed screen with the retry text and started no new
        // query.
        assertEquals(app.getString(R.string.me_recharge_btn_rn), button.getText().toString());
    }

    @Test
    public void rejectedAbcOrderQueryIsAskedAgain() throws Exception {
        server = ApiTestServer.start();
        // Type 12 with an order number the server has no ABC order for; the server's error text
        // appears in txt_tips.
        RechargeCallbackActivity activity = open("ABC Time", 12, "ABC-UNKNOWN", "99.00");
        ApiTestServer.await(() -> text(activity, R.id.txt_tips).equals("no item in abc_orders matches"));
        // 1.5 seconds gives the screen time to start its next query; idle runs what it posted.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // the ABC order is queried again (its countdown shows "正在查询"), not the status of an
        // order never placed (419, whose countdown would show the seconds left)
        assertEquals("正在查询", ((Button) activity.findViewById(R.id.btn_search)).getText().toString());
    }

    @Test
    public void paidBookOrderSucceedsAndRefreshesTheMembership() throws Exception {
        // The seed file is read when the server starts; the property is cleared in finally so
        // later server starts in the same JVM use the default store even if start throws.
        System.setProperty("zhl.server.seed", "src/test/resources/common/paid-order-seed.json");
        try {
            server = ApiTestServer.start();
        } finally {
            System.clearProperty("zhl.server.seed");
        }
        ((OauthApplicationLike) app).signIn();
        // Sign-in loads the user info asynchronously; before the purchase it has no membership.
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
        assertNull(OwnApplicationLike.getUserInfo().memberInfo);
        // A non-null cached book detail, so the test can see the purchase clear it.
        ExerciseBookCache.INSTANCE.setCurrentBookDetail(new ExerciseBookDetailInfoEntity());
        Events events = new Events();
        // Registered before the screen opens so the success event is not missed, and unregistered
        // in finally so the default bus keeps no listener from this test.
        EventBus.getDefault().register(events);
        try {
            // Order T1 is marked paid in the seed, so the first query succeeds.
            RechargeCallbackActivity activity = open("购买人教书本", 8, "T1", "12.00");
            // The membership refresh is awaited first; the checks after it rely on the purchase
            // having fully completed by then.
            ApiTestServer.await(() -> OwnApplicationLike.getUserInfo().memberInfo != null);
            assertEquals("购买成功", text(activity, R.id.txt_recharge));
            assertTrue(SharedPrefs.getBoolean(app, "RJ_IS_PAY", false));
            // The refreshed first membership entry has type 3.
            assertEquals(3, OwnApplicationLike.getUserInfo().memberInfo.member_info_list.get(0).member_type);
            assertNull(ExerciseBookCache.INSTANCE.getCurrentBookDetail());
            assertEquals(RechargeEvent.EventType.CHARGE_SUCCESS, events.received.type);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
