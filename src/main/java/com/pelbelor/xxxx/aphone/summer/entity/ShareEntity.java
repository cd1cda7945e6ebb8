package com.pelbelor.xxxx.aphone.summer.entity;

/**
 * The app's own share page as stored on the device: its title and address.
 */
public class ShareEntity {
    public String title;
    public String url;
}
