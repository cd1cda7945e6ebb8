package com.pelbelor.xxxx.aphone.util;

import android.content.Context;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.SharedPrefs;

/**
 * Account state kept on the device around sign-in and payment.
 */
public class LogoutHelper {
    static final String KEY_PAID_ORDER = "PAID_ORDER_";

    /**
     * Keeps the internal number of the order the user has just paid, under the user's id.
     */
    public static void handlePaidOrder(Context context, String internalOrderNo) {
        SharedPrefs.putString(context, KEY_PAID_ORDER + OauthApplicationLike.getCurrentUserId(), internalOrderNo);
    }

    /** Signing out: the sign-in session ends (already ended when a screen signed the user out first). */
    public static void logout() {
        OauthApplicationLike.signOut();
    }
}
