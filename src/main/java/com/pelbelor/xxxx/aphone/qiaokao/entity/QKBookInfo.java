package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.util.List;

/**
 * An exercise book in search results: cover, name, grade and the ids of the modules it offers.
 */
public class QKBookInfo {
    public String cover_img_url;
    public String name;
    public String grade_name;
    public List<Integer> module_id_list;
}
