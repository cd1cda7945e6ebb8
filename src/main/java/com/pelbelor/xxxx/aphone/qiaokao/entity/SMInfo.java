package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.util.List;

/**
 * A section of a page as the server sends it: its title (shown when if_display_name is 1, or as an
 * inner-course row when if_inner_course is 1), its weight and its modules. permission_type other
 * than 0 is for members only.
 */
public class SMInfo {
    public String name;
    public String sub_title_image_url;
    public int weight;
    public int if_inner_course;
    public int if_display_name;
    public int permission_type;
    public List<SMMultipleEntity.ModuleInfo> module_list;
}
