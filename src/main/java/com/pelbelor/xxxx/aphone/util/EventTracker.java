/*
 * Gives each AI camera step one method that sends a fixed event name to SensorsTracker's shared
 * instance; only the upload start carries a property, the source.
 */
package com.pelbelor.xxxx.aphone.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events of the AI camera, sent to SensorsTracker.
 */
public class EventTracker {

    public static void onTakePictureCreated() {
        SensorsTracker.getInstance().track("AITakePicturePageView");
    }

    public static void onAiCameraOpened() {
        SensorsTracker.getInstance().track("AICameraOpen");
    }

    public static void onSearchTabSelected() {
        SensorsTracker.getInstance().track("AICameraSearchTabClick");
    }

    public static void onSearchPictureTaken() {
        SensorsTracker.getInstance().track("AICameraSearchTakePicture");
    }

    public static void onUploadStart(String source) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().trackWithProperties("AICameraUploadStart", properties);
    }
}
