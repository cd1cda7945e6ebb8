package com.pelbelor.xxxx.aphone.personal.entity;

/**
 * A row of the account switcher: login_type is ExchangeUserAdapter.TYPE_BOUND (0), TYPE_CURRENT (1)
 * or TYPE_ADD (2).
 */
public class UserLoginInfo {
    public long user_id;
    public String real_name;
    public String avatar_url;
    public int login_type;
}
