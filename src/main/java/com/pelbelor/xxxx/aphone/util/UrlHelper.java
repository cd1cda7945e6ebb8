package com.pelbelor.xxxx.aphone.util;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;

/**
 * Query parameters added to the app's page addresses.
 */
public class UrlHelper {

    public static String appendSubjectId(String url, int subjectId) {
        return append(url, "subject_id", String.valueOf(subjectId));
    }

    /** The signed-in user's id, so the page knows whose it is. */
    public static String appendParams(String url) {
        UserEntity user = OwnApplicationLike.getUserInfo();
        return user == null ? url : append(url, "user_id", String.valueOf(user.user_id));
    }

    /** Where the page was opened from. */
    public static String appendSource(String url, String source) {
        return append(url, "source", source);
    }

    private static String append(String url, String name, String value) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
    }
}
