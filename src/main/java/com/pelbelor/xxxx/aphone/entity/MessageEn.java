package com.pelbelor.xxxx.aphone.entity;

/**
 * A message row: its title, the tip shown above it and its content.
 */
public class MessageEn {
    public String title;
    public String tip_title;
    public String content;
}
