// Stand-in for the iFlytek oauth SDK's settings (the SDK is not served here). The vendor's app key
// and passport host are not reproduced: both are empty, so the login page URL names no host and
// nothing goes out on the network. USER_NAME holds the last signed-in login name.
package com.iflytek.oauth.config;

public final class Constant {

    public static String APPKEY = "";
    public static String PASSPORT = "";
    public static int themeType = 0;
    public static String USER_NAME = "";

    private Constant() {
    }
}
