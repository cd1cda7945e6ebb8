package com.pelbelor.xxxx.aphone.util;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics tracker, fed by EventReporter. Nothing is uploaded: each event is written
 * to the log (tag "SensorsTracker") as its name followed by its properties in JSON. A timer started
 * under an event name is ended by the end call under the same name; that event then carries
 * event_duration, the seconds between the two calls.
 */
public class SensorsTracker {
    private static final String TAG = "SensorsTracker";
    private static final SensorsTracker INSTANCE = new SensorsTracker();

    private final Map<String, Long> timers = new HashMap<>();

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventName) {
        trackWithProperties(eventName, null);
    }

    /** Null properties send the event with none. */
    public void trackWithProperties(String eventName, JSONObject properties) {
        Log.i(TAG, eventName + " " + (properties == null ? new JSONObject() : properties));
    }

    /** An event the caller has already put together (a web page's, for one), logged unchanged. */
    public void trackRawEvent(String rawEvent) {
        Log.i(TAG, rawEvent);
    }

    public void trackTimerStart(String eventName) {
        synchronized (timers) {
            timers.put(eventName, SystemClock.elapsedRealtime());
        }
    }

    public void trackTimerEnd(String eventName) {
        trackTimerEndWithProperties(eventName, null);
    }

    /** Without a started timer under this name the event goes out with no duration. */
    public void trackTimerEndWithProperties(String eventName, JSONObject properties) {
        Long start;
        synchronized (timers) {
            start = timers.remove(eventName);
        }
        JSONObject event = properties == null ? new JSONObject() : properties;
        if (start != null) {
            try {
                event.put("event_duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        trackWithProperties(eventName, event);
    }
}
