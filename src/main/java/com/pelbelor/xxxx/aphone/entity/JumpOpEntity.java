package com.pelbelor.xxxx.aphone.entity;

import java.io.Serializable;

/** Where a tap leads (JumpUtil): the operation type and its parameter. */
public class JumpOpEntity implements Serializable {
    public int op_type;
    public String op_param;
}
