package com.pelbelor.xxxx.aphone.personal.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The memberships of the signed-in user, as the server sends them after a payment (request 60).
 */
public class UserMemberEntity implements Serializable {
    public long user_id;
    public List<MemberInfo> member_info_list;

    public static class MemberInfo implements Serializable {
        public int member_type;
        public String member_name;
        public String end_time;
    }
}
