package com.pelbelor.xxxx.aphone.common.entity;

import java.io.Serializable;

/**
 * Texts of a two-button centre dialog.
 */
public class ComDialog implements Serializable {
    public String title;
    public String content;
    public String left;
    public String right;
}
