package com.pelbelor.xxxx.aphone.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import zhl.common.utils.SharedPrefs;

/**
 * The error dialog of the speech evaluation, and the setting of the Wi-Fi tip (a notice before
 * downloading without Wi-Fi), on by default.
 */
public class ErrorDialogUtil {
    private static final String KEY_WIFI_TIP = "wifi_tip_open";

    public static void showError(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("评测出错，请检查录音权限后重试")
                .setPositiveButton("知道了", null)
                .show();
    }

    public static void setWifiTipOpen(Context context, boolean open) {
        SharedPrefs.putBoolean(context, KEY_WIFI_TIP, open);
    }

    public static boolean isWifiTipOpen(Context context) {
        return SharedPrefs.getBoolean(context, KEY_WIFI_TIP, true);
    }
}
