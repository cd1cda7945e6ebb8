package com.xs.utils;

import zhl.common.utils.HashUtils;

/**
 * MD5 of a string's UTF-8 bytes as 32 lower-case hex digits.
 */
public class MD5Utils {
    public static String getStrMD5(String text) {
        return HashUtils.hash(text);
    }
}
