package com.pelbelor.xxxx.aphone.common.entity;

import java.io.Serializable;

/**
 * A teaching resource file (resource_type 2 is a PDF, others are Word files).
 */
public class TeachDownLoadEntity implements Serializable {
    public int resource_url_id;
    public String resource_url;
    public String name;
    public int resource_type;
    public int lock;
    public int period;
}
