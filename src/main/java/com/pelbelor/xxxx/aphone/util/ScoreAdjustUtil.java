package com.pelbelor.xxxx.aphone.util;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.SharedPrefs;

/**
 * The coefficient the speech scoring applies to its scores (1 leaves them as they are), kept as a
 * setting in hundredths.
 */
public class ScoreAdjustUtil {
    private static final String KEY = "KEY_SCORE_ADJUST";

    public static float getAdjustValue() {
        return SharedPrefs.getInt(OauthApplicationLike.getOauthApplicationContext(), KEY, 100) / 100f;
    }
}
