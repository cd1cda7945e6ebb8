package com.pelbelor.xxxx.aphone.util;

import zhl.common.oauth.OauthApplicationLike;

/**
 * Toast on the application context, for callers without a Context at hand.
 */
public class ToastUtil {
    public static void show(String message) {
        com.pelbelor.xxxx.aphone.ui.ToastUtil.show(OauthApplicationLike.getOauthApplicationContext(), message);
    }
}
