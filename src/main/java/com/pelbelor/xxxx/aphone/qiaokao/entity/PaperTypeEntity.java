package com.pelbelor.xxxx.aphone.qiaokao.entity;

/** A paper type as the server lists it. */
public class PaperTypeEntity {
    public int id;
    public String name;
}
