package com.pelbelor.xxxx.aphone.english.entity.dubbing;

import java.io.Serializable;

/**
 * A dubbing category: its title and whether it is the chosen one.
 */
public class DubModelTypeEntity implements Serializable {
    public String title;
    public boolean selected;
}
