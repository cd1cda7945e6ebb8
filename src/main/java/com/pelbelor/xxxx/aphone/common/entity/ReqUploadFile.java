package com.pelbelor.xxxx.aphone.common.entity;

/**
 * A file to upload: its local path and the business type it belongs to.
 */
public class ReqUploadFile {
    public String file_path;
    public int business_type;
}
