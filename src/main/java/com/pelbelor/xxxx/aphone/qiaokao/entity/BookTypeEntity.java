package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.io.Serializable;

/** A book type chip (all, exercise book, paper set), matched by type. */
public class BookTypeEntity implements Serializable {
    public int type;
    public String typeName;

    public BookTypeEntity(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }
}
