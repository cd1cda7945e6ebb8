package com.pelbelor.xxxx.aphone.entity;

/**
 * A media upload asked for by a web page: the data (a local file path, or Base64 bytes when
 * dataType is "1"), the folder under the bucket (headerPath, ending in "/") and the file extension
 * with its leading dot.
 */
public class JSMediaParamEntity {
    public String data;
    public String dataType;
    public String headerPath;
    public String fileExtension;
}
