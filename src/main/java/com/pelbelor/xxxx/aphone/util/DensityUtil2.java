package com.pelbelor.xxxx.aphone.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import zhl.common.utils.ClickUtil;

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

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** True when the same id was tapped less than intervalMs ago (the tap is then to be ignored). */
    public static boolean isFastClick(int id, long intervalMs) {
        return ClickUtil.isFastClick(id, intervalMs);
    }

    /** True when the device has no camera flash. */
    public static boolean isFlashUnsupported(Context context) {
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Prepares a downloaded share image for its slot: the avatar (slot 1) is cut to a circle, the
     * QR code (0) and the main image (2) stay as they are.
     */
    public static Bitmap processBitmap(Bitmap bitmap, int index) {
        if (index != 1 || bitmap == null) {
            return bitmap;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return round;
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The name a user is shown by: the real name, else the nick name, else "" */
    public static String getUserName(com.pelbelor.xxxx.aphone.personal.entity.UserEntity user) {
        if (user == null) {
            return "";
        }
        if (!isEmpty(user.real_name)) {
            return user.real_name;
        }
        return user.nick_name == null ? "" : user.nick_name;
    }
}
