package com.pelbelor.xxxx.aphone.qiaokao.entity;

/** A province that has paper sets, as the server lists it. */
public class PaperAreaTypeEntity {
    public String province_code;
    public String province_name;
}
