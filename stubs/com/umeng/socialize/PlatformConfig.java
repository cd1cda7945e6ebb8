// Plain stand-in for UMeng's platform key setup (the UMeng SDK is not served here): it records the
// keys each platform was given, readable through get(platform).
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public final class PlatformConfig {

    private static final Map<String, String[]> KEYS = new HashMap<>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String secret) {
        KEYS.put("weixin", new String[]{appId, secret});
    }

    public static void setQQZone(String appId, String secret) {
        KEYS.put("qqzone", new String[]{appId, secret});
    }

    public static void setSinaWeibo(String appKey, String secret, String redirectUrl) {
        KEYS.put("sinaweibo", new String[]{appKey, secret, redirectUrl});
    }

    public static void setDing(String appKey) {
        KEYS.put("ding", new String[]{appKey});
    }

    /** The keys set for "weixin", "qqzone", "sinaweibo" or "ding", or null if none were set. */
    public static String[] get(String platform) {
        return KEYS.get(platform);
    }
}
