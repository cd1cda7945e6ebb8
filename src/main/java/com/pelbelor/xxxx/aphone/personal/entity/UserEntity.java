package com.pelbelor.xxxx.aphone.personal.entity;

import java.io.Serializable;

/**
 * The signed-in user as the server sends it (OwnApplicationLike.getUserInfo()).
 */
public class UserEntity implements Serializable {
    public long user_id;
    public String real_name;
    public String nick_name;
    public UserMemberEntity memberInfo;
}
