package com.velvalix.frame.diandu.request;

import zhl.common.utils.ApiUrlConfig;

/**
 * Where the SDK's pages come from and the textbook code they are opened for. The pages are served
 * by the API host (a setting, ApiUrlConfig.getApiHost()); the code is the one the last page was
 * opened with.
 */
public final class RequestConfig {
    private static String code = "";

    private RequestConfig() {
    }

    public static String getHost() {
        return ApiUrlConfig.getApiHost();
    }

    public static String getCode() {
        return code;
    }

    public static void setCode(String value) {
        code = value == null ? "" : value;
    }
}
