package com.pelbelor.xxxx.aphone.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Density helpers: dp to pixels for the context's screen density (as DensityUtil rounds them).
 */
public class DensityUtil2 {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static void showToast(Context context, String message) {
        com.pelbelor.xxxx.aphone.ui.ToastUtil.show(context, message);
    }

    public static void showToastRes(Context context, int messageRes) {
        showToast(context, context.getString(messageRes));
    }

    /**
     * The organization the app is built for: the "organization" meta-data of the application in
     * the manifest, "" when the manifest gives none.
     */
    public static String getOrganization(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("organization") != null) {
                return String.valueOf(info.metaData.get("organization"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
