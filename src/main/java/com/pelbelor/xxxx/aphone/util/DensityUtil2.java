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

    /** The storage root the app's folders (zhlhbxx, course) lie under. */
    public static String getSdcardPath() {
        return zhl.common.utils.ClickUtil.getSdCardPath();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The installed version's name, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The installed version's number, 0 when unknown. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
