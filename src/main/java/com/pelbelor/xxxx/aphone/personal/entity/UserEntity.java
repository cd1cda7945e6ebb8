package com.pelbelor.xxxx.aphone.personal.entity;

import com.pelbelor.xxxx.aphone.entity.NewUserBookInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user as the server sends it (OwnApplicationLike.getUserInfo()).
 */
public class UserEntity implements Serializable {
    public long user_id;
    public String real_name;
    public String nick_name;
    public UserMemberEntity memberInfo;
    public long avatar_id;
    public String avatar_url;
    /** 1 when the user kept the default name (no real name was given). */
    public int default_name;
    public String phone;
    /** 1 male, anything else female. */
    public int sex;
    public String birthday_str;
    public String province_name;
    public String city_name;
    public String area_name;
    /** The user's class, null when the user is in none. */
    public ClassInfo class_info;
    /** The user's textbook of each subject (OwnApplicationLike.getBook). */
    public List<NewUserBookInfoEntity> books;

    public static class ClassInfo implements Serializable {
        public long class_id;
        public String class_name;
        public int class_no;
        public long school_id;
        public String school_name;
        public String admin_name;
        /** 1 when the user administers the class. */
        public int if_admin_user;
    }
}
