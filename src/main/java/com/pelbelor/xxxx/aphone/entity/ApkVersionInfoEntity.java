package com.pelbelor.xxxx.aphone.entity;

import java.io.Serializable;

/**
 * The newest app version the server offers: its number, name, where to download it and what changed.
 */
public class ApkVersionInfoEntity implements Serializable {
    public int version_code;
    public String version_name;
    public String download_url;
    public String update_content;
}
