package com.pelbelor.xxxx.aphone.common.entity;

/**
 * Icon panel data; each DetailBean is one icon with its picture.
 */
public class IconDetail3Bean {
    public static class DetailBean {
        public String image_url;
    }
}
