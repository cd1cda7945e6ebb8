package com.pelbelor.xxxx.aphone.data;

import android.content.Context;

import com.pelbelor.xxxx.aphone.ui.ToastUtil;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.util.UserInfoUtil;

/**
 * Who may open locked content. A resource with lock 0 or 1 is free; a higher lock is for members
 * only. The signed-in user is a member when a membership of type 3 or above is on record (the
 * types the app reports as paid memberships).
 */
public class DataPermissionChecker {

    public static boolean isVip(Context context) {
        return isMember(UserInfoUtil.getUserType());
    }

    /** Whether a user type (UserInfoUtil.getUserType()) is a paid membership. */
    public static boolean isMember(int userType) {
        return userType >= 3;
    }

    /** Whether this user holds a paid membership (member-only sections are for them). */
    public static boolean hasPermission(UserEntity user) {
        return isMember(UserInfoUtil.getUserType(user));
    }

    /** A member sees the VIP icon, anyone else the VIP label. */
    public static boolean shouldShowVipIcon(Context context) {
        return isVip(context);
    }

    /** True when the user may use a resource with this lock; otherwise says why and gives false. */
    public static boolean hasPermission(Context context, int lock, int period, int subjectId, String from) {
        if (lock <= 1 || isVip(context)) {
            return true;
        }
        ToastUtil.show(context, "该资源为会员专享，开通会员后即可使用");
        return false;
    }

    /** Whether the user may use the content of a period (lesson): period 0 is free, the others are for members. */
    public static boolean checkPeriod(int period) {
        return period <= 0 || isMember(UserInfoUtil.getUserType());
    }
}
