package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.io.Serializable;

/**
 * One chip of a filter grid: a season, a paper type or an area. type is what selections are matched
 * by; an area also carries its province_code.
 */
public class TypeEntity implements Serializable {
    public int type;
    public String typeName;
    public String province_code;

    public TypeEntity() {
    }

    public TypeEntity(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }
}
