/*
 * Checks the analytics events EventReporter produces by reading Robolectric's captured log under
 * the "SensorsTracker" tag. Each logged message is an event name, a space and a JSON object of
 * properties. lastEvent scans that log from the end, so a repeated event name resolves to its
 * newest entry. The pay-click test depends on call order: one report before sign-in and another
 * after user info has loaded.
 */
package com.pelbelor.xxxx.aphone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import zhl.common.oauth.OauthApplicationLike;

/** Analytics events as EventReporter computes them, read back from the tracker's log. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    /** The properties of the last event the tracker logged under this name; null when none was. */
    public static JSONObject lastEvent(String name) throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SensorsTracker");
        for (int i = logs.size() - 1; i >= 0; i--) {
            // Matching the name plus a space stops a short name from matching a longer one that
            // starts with it, such as "share" and "shareWrongBook".
            if (logs.get(i).msg.startsWith(name + " ")) {
                // Skips the name and the space to leave only the JSON; for "clickConfirmPay" that
                // is 15 + 1 = 16 characters.
                return new JSONObject(logs.get(i).msg.substring(name.length() + 1));
            }
        }
        return null;
    }

    @Test
    public void resourceDownloadAndShareReachTheTracker() throws Exception {
        EventReporter.reportResource(42);
        assertEquals(42, lastEvent("TeachResourceDownload").getInt("resource_id"));

        EventReporter.reportShare("1001", "shareWrongBook", "微信朋友圈");
        JSONObject share = lastEvent("shareWrongBook");
        assertEquals("1001", share.getString("user_id"));
        assertEquals("微信朋友圈", share.getString("platform"));
    }

    @Test
    public void payClickCarriesMembershipOnlyForASignedInUser() throws Exception {
        EventReporter.reportConfirmPayClick("年卡", 1);
        // Before sign-in no clickConfirmPay event is logged at all, not even one with empty
        // membership fields.
        assertNull(lastEvent("clickConfirmPay"));

        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        // The second report is made only once user info is present; its logged event then carries
        // member_type and is_member false.
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
        EventReporter.reportConfirmPayClick("年卡", 1);
        JSONObject click = lastEvent("clickConfirmPay");
        assertEquals("年卡", click.getString("member_type"));
        assertFalse(click.getBoolean("is_member"));
    }
}
