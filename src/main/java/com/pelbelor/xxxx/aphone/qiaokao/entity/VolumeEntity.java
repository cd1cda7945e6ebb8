package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.io.Serializable;

/** A volume chip: -1 all, 1 first, 2 second, 0 a single volume. */
public class VolumeEntity implements Serializable {
    public int volume;
    public String volumeName;

    public VolumeEntity(int volume, String volumeName) {
        this.volume = volume;
        this.volumeName = volumeName;
    }
}
