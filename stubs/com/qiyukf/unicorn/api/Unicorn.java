// Plain stand-in for the Qiyu (NetEase) customer-service SDK entry point, which no registry here
// serves and whose service can't be had. It keeps what it was told: how many times logout() ran and
// the last options given to updateOptions().
package com.qiyukf.unicorn.api;

public final class Unicorn {

    private static int logoutCount;
    private static Object lastOptions;

    private Unicorn() {
    }

    public static void logout() {
        logoutCount++;
    }

    public static void updateOptions(Object options) {
        lastOptions = options;
    }

    public static int getLogoutCount() {
        return logoutCount;
    }

    public static Object getLastOptions() {
        return lastOptions;
    }
}
