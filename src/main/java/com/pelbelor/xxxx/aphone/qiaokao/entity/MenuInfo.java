package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.util.List;

/**
 * A first-level learning menu (a page) with its second-level entries; grade_id of an entry is a
 * comma list of the grades it is for, "0" for all.
 */
public class MenuInfo {
    public int page_id;
    public String name;
    public List<SecondMenuListBean> second_menu_list;

    public static class SecondMenuListBean {
        public int page_id;
        public String name;
        public String grade_id;
    }
}
