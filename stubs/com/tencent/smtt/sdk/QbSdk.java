/*
 * Stand-in for Tencent's X5 SDK entry com.tencent.smtt.sdk.QbSdk (not served; there is no X5
 * core here): it keeps the settings the app hands to initTbsSettings and reports them back.
 */
package com.tencent.smtt.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, Object> SETTINGS = new HashMap<>();

    public static synchronized void initTbsSettings(Map<String, Object> settings) {
        SETTINGS.putAll(settings);
    }

    public static synchronized Map<String, Object> getTbsSettings() {
        return Collections.unmodifiableMap(new HashMap<>(SETTINGS));
    }
}
