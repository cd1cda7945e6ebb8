package com.pelbelor.xxxx.aphone.entity;

import java.io.Serializable;

/** A PK the server offers the user (request 184): the opponent and the lesson to read. */
public class RobotPkEntity implements Serializable {
    public int be_pk_uid;
    public int lesson_id;
    public String be_pk_user_name;
}
