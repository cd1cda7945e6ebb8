/*
 * Each test signs the seed user in, waits for the user's info, and opens one profile screen
 * through the launcher. Typed values are submitted to the test API server. A success shows in the
 * app's in-memory user info, in an event on the default EventBus and in a toast; input that is
 * checked on the device fails at once with a toast and no wait. The Events subscriber is
 * registered before each test and removed after it, so each test reads only the events its own
 * actions posted.
 */
package com.pelbelor.xxxx.aphone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.eventbus.MeUpdateEvent;
import com.pelbelor.xxxx.aphone.personal.activity.GetEnglishNameActivity;
import com.pelbelor.xxxx.aphone.personal.activity.MeEditeUserinfoActivity;
import com.pelbelor.xxxx.aphone.personal.activity.MeUpdatePwdActivity;
import com.pelbelor.xxxx.aphone.personal.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import event.NameUpdateEvent;
import zhl.common.oauth.OauthApplicationLike;

/** The signed-in user's names and password, changed on the screens the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    @Rule
    public ApiServerRule rule = new ApiServerRule();

    /**
     * Subscriber for the EventBus version in use, which finds handlers by the onEvent method name
     * and the event's parameter type; both kinds of event land in the one field.
     */
    public static class Events {
        /**
         * Holds only the latest event of either type, so a test must cast it to the type it
         * expects; it stays null if nothing was posted.
         */
        Object last;

        public void onEvent(NameUpdateEvent event) {
            last = event;
        }

        public void onEvent(MeUpdateEvent event) {
            last = event;
        }
    }

    private final Events events = new Events();

    @Before
    public void signIn() throws Exception {
        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        // The default bus is process-wide; without unregistering, this test's subscriber would go
        // on receiving events from later tests.
        EventBus.getDefault().unregister(events);
    }


    private static void type(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        view.setText(text);
    }

    @Test
    public void englishNameIsSavedOnTheServer() throws Exception {
        MeEditeUserinfoActivity activity = Launcher.open(MeEditeUserinfoActivity.class);
        assertEquals("小明", ((TextView) activity.findViewById(R.id.et_value)).getText().toString());
        // Masking with TYPE_MASK_CLASS keeps only the input class and drops the variation and flag
        // bits, so the check holds whatever flags the field adds.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) activity.findViewById(R.id.et_value)).getInputType() & InputType.TYPE_MASK_CLASS);
        type(activity, R.id.et_value, "Tom");
        activity.findViewById(R.id.btn_submit).performClick();
        // The submission goes to the server, so the test waits until the screen finishes before
        // reading the updated user info.
        ApiTestServer.await(activity::isFinishing);
        assertEquals("Tom", OwnApplicationLike.getUserInfo().nick_name);
        assertEquals("Tom", ((NameUpdateEvent) events.last).name);
        assertEquals("修改英文名成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void englishNameFromTheServerIsSavedWithTheNewChineseName() throws Exception {
        GetEnglishNameActivity activity = Launcher.open(GetEnglishNameActivity.class);
        type(activity, R.id.et_chinese_name, "王芳");
        activity.findViewById(R.id.btn_get_english_name).performClick();
        // The English name is filled in from the server's answer, so the test waits for the field
        // to show it before going on.
        ApiTestServer.await(() -> "Fiona".equals(((TextView) activity.findViewById(R.id.et_english_name)).getText().toString()));
        activity.findViewById(R.id.btn_next).performClick();
        ApiTestServer.await(activity::isFinishing);
        assertEquals("王芳", OwnApplicationLike.getUserInfo().real_name);
        assertEquals("Fiona", OwnApplicationLike.getUserInfo().nick_name);
        assertEquals(MeUpdateEvent.EventType.UPDATE_NAME, ((MeUpdateEvent) events.last).type);
    }

    @Test
    public void chineseNameMustBeTwoToSevenChineseCharacters() {
        GetEnglishNameActivity activity = Launcher.open(GetEnglishNameActivity.class);
        // Two Latin letters fail the Chinese-characters check; the toast is read right after the
        // tap with no wait, so the refusal happens before any request.
        type(activity, R.id.et_chinese_name, "Li");
        activity.findViewById(R.id.btn_get_english_name).performClick();
        assertEquals("中文名只限于2-7个汉字哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedPasswordSignsOutToTheLoginScreen() throws Exception {
        MeUpdatePwdActivity activity = Launcher.open(MeUpdatePwdActivity.class);
        type(activity, R.id.et_pwd_old, "abc123");
        type(activity, R.id.et_pwd_new, "abc12345");
        activity.findViewById(R.id.btn_submit).performClick();
        ApiTestServer.await(activity::isFinishing);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // After a successful change the session is cleared: there is no user info, the current
        // user id is 0, and the login screen is the next screen started.
        assertNull(OwnApplicationLike.getUserInfo());
        assertEquals(0, OauthApplicationLike.getCurrentUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordIsRefusedByTheServer() throws Exception {
        MeUpdatePwdActivity activity = Launcher.open(MeUpdatePwdActivity.class);
        type(activity, R.id.et_pwd_old, "nope99");
        type(activity, R.id.et_pwd_new, "abc12345");
        activity.findViewById(R.id.btn_submit).performClick();
        // The refusal arrives with the server's answer, so the test waits for any toast; the
        // screen then stays open and user 1001 stays signed in.
        ApiTestServer.await(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(activity.isFinishing());
        assertEquals("still signed in", 1001, OauthApplicationLike.getCurrentUserId());
    }

    @Test
    public void newPasswordMustMixLettersAndDigits() {
        MeUpdatePwdActivity activity = Launcher.open(MeUpdatePwdActivity.class);
        type(activity, R.id.et_pwd_old, "abc123");
        // Eight digits with no letter fail the letters-and-digits rule without going to the
        // server.
        type(activity, R.id.et_pwd_new, "12345678");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("新密码须为6-16位字母和数字的组合", ShadowToast.getTextOfLatestToast());
    }
}
