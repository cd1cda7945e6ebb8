package com.pelbelor.xxxx.aphone.util.constant;

import zhl.common.utils.ApiUrlConfig;

/**
 * Addresses of the app's web pages, all pages of the API host (the setting
 * ApiUrlConfig.getApiHost(), read once when the class loads).
 */
public class UrlConstant {
    /** The account-closure notice, with "apply" and "think again" under it. */
    public static final String ACCOUNT_CLOSE_NOTICE_URL = ApiUrlConfig.getApiHost() + "account_close_notice.html";
    /** Where an account-closure application stands. */
    public static final String ACCOUNT_CLOSE_STATUS_URL = ApiUrlConfig.getApiHost() + "account_close_status.html";
    /** The collected poems. */
    public static final String POEM_COLLECT_URL = ApiUrlConfig.getApiHost() + "poem_collect.html";
    /** The collected chemical equations. */
    public static final String CHEMICAL_EQUATION_COLLECT_URL = ApiUrlConfig.getApiHost() + "chemical_equation_collect.html";
}
