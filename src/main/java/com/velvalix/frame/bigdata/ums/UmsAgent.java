package com.velvalix.frame.bigdata.ums;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The diandu SDK's analytics agent. Each event becomes one JSON record, written to the log under
 * the tag "UmsAgent"; there is no analytics server to upload to here.
 */
public class UmsAgent {
    static final String TAG = "UmsAgent";

    /**
     * A system event (a failed request, a speech component error): the action id, then the device
     * or network, the time in ms, the event type, the url, the classification, the error codes,
     * the client account and extra JSON.
     */
    public static void onSysEvent(String actionId, String device, String time, String type, String url,
                                  String classification, String errorCode, String clientAccount, String extJson) {
        record("sys", actionId, new String[][]{{"device", device}, {"time", time}, {"type", type},
                {"url", url}, {"classification", classification}, {"error", errorCode},
                {"client_account", clientAccount}, {"ext", extJson}});
    }

    /** A user action on an SDK screen (leaving a practice page): its id and the tracking parameter. */
    public static void onActionEvent(String actionId, String trackParam) {
        record("action", actionId, new String[][]{{"param", trackParam}});
    }

    /** An event the web pages send: its id, the object acted on, a label and its parameters. */
    public static void uploadEvent(String actionId, String object, String label, String param) {
        record("event", actionId, new String[][]{{"object", object}, {"label", label}, {"param", param}});
    }

    private static void record(String kind, String actionId, String[][] fields) {
        try {
            JSONObject record = new JSONObject();
            record.put("kind", kind);
            record.put("action", actionId);
            for (String[] field : fields) {
                record.put(field[0], field[1]);
            }
            Log.i(TAG, record.toString());
        } catch (JSONException e) {
            Log.w(TAG, "event " + actionId + " not recorded", e);
        }
    }
}
