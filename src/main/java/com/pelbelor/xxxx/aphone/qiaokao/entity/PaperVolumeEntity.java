package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.io.Serializable;

/** A paper volume as the server lists it. */
public class PaperVolumeEntity implements Serializable {
    public int id;
    public String name;
}
