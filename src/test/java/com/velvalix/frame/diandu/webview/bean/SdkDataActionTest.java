/*
 * Checks what SdkDataAction sends by reading Robolectric's log under the "UmsAgent" tag, where
 * each event is one JSON message. setUp clears the log before every test. That way index 0 is
 * always this test's first event, and an empty list means nothing was sent.
 */
package com.velvalix.frame.diandu.webview.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkDataActionTest {

    @Before
    public void setUp() {
        ShadowLog.clear();
    }

    private static List<ShadowLog.LogItem> events() {
        return ShadowLog.getLogsForTag("UmsAgent");
    }

    @Test
    public void requestFailureReachesTheAgent() throws Exception {
        // The error field joins the error code and the HTTP status: "5" and "404" become
        // "errcode:5,http_status_code:404", and the event is of kind "sys" and type
        // "type_request".
        SdkDataAction.onRequestEvent("dev1", "http://127.0.0.1/x", "book", "5", "404", "u1", "{}");
        assertEquals(1, events().size());
        JSONObject event = new JSONObject(events().get(0).msg);
        assertEquals("sys", event.getString("kind"));
        assertEquals("type_request", event.getString("type"));
        assertEquals("errcode:5,http_status_code:404", event.getString("error"));
    }

    @Test
    public void uploadDataSendsTheFieldsOfItsJson() throws Exception {
        // The JSON's id becomes the action and its object is copied as-is; the param field, absent
        // here, comes out as an empty string.
        SdkDataAction.uploadData("{\"id\":\"dd010001\",\"object\":\"book\"}");
        JSONObject event = new JSONObject(events().get(0).msg);
        assertEquals("dd010001", event.getString("action"));
        assertEquals("book", event.getString("object"));
        assertEquals("", event.getString("param"));
    }

    @Test
    public void uploadDataDropsInvalidJson() {
        // Text that is not JSON logs no event at all, not an event with empty fields.
        SdkDataAction.uploadData("not json");
        assertTrue(events().isEmpty());
    }
}
