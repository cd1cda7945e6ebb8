package com.pelbelor.xxxx.aphone.common.entity;

/** A school stage (primary, junior, senior) as the server lists it. */
public class GradePeriodEntity {
    public int id;
    public String name;
}
