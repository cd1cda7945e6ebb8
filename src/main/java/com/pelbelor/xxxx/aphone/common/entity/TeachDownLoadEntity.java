package com.pelbelor.xxxx.aphone.common.entity;

/**
 * A downloadable teaching-assistant file. resource_type 2 is a PDF, anything else a Word file;
 * lock above 1 needs membership; resource_url_id identifies the file for the downloader.
 */
public class TeachDownLoadEntity {
    public int resource_url_id;
    public String resource_url;
    public String name;
    public int resource_type;
    public int lock;
    public int period;
}
