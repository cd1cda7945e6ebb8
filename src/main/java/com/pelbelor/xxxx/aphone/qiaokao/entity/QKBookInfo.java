package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.util.List;

/**
 * An exercise book as book lists and searches return it; module_id_list names its modules.
 */
public class QKBookInfo {
    public int id;
    public String name;
    public String cover_img_url;
    public String grade_name;
    public List<Integer> module_id_list;
}
