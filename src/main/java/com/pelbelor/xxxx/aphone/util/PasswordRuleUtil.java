package com.pelbelor.xxxx.aphone.util;

/**
 * The rule a new password must meet: 6 to 16 characters of letters and digits, with at least one
 * of each.
 */
public class PasswordRuleUtil {
    private static final String RULE = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}$";

    public static boolean isValid(String password) {
        return password != null && password.matches(RULE);
    }

    /** The rule as told to the user; callers put what the password is for before it. */
    public static String getRuleTip() {
        return "密码须为6-16位字母和数字的组合";
    }
}
