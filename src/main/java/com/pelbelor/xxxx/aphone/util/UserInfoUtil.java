package com.pelbelor.xxxx.aphone.util;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.personal.entity.UserMemberEntity;

/**
 * The signed-in user's standing, read from the user the sign-in returned.
 */
public class UserInfoUtil {

    /**
     * The highest membership type on record for the signed-in user; 0 when nobody is signed in or
     * no membership is on record. DataPermissionChecker.isMember tells whether it is a paid one.
     */
    public static int getUserType() {
        return getUserType(getCurrentUser());
    }

    /** The signed-in user, null before sign-in. */
    public static UserEntity getCurrentUser() {
        return OwnApplicationLike.getUserInfo();
    }

    /** The highest membership type on record for this user (0 for none or no user). */
    public static int getUserType(UserEntity user) {
        int userType = 0;
        if (user == null || user.memberInfo == null || user.memberInfo.member_info_list == null) {
            return userType;
        }
        for (UserMemberEntity.MemberInfo info : user.memberInfo.member_info_list) {
            if (info != null && info.member_type > userType) {
                userType = info.member_type;
            }
        }
        return userType;
    }
}
