package com.pelbelor.xxxx.aphone.entity;

/**
 * One file for ResourceDownloader: the resource id, its download type and its URL.
 */
public class ResourceFileEn {
    public int id;
    public int type;
    public String url;
}
