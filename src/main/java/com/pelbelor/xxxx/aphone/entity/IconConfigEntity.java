package com.pelbelor.xxxx.aphone.entity;

import java.io.Serializable;

/**
 * One tab of the home navigation bar as the server configures it: the page it opens, its title
 * and the icon urls for the normal and the selected state.
 */
public class IconConfigEntity implements Serializable {
    public int page_id;
    public String title;
    public String android_image_url;
    public String android_image_selected_url;
}
