package com.pelbelor.xxxx.aphone.english.entity.abctime;

import java.util.Map;

/**
 * An "ABC Time" order. order_status 2 means it is paid and ready to be placed at order_url with
 * order_params_map.
 */
public class AbcOrderEntity {
    public int id;
    public String out_trade_no;
    public int order_status;
    public String order_url;
    public Map<String, Object> order_params_map;
}
