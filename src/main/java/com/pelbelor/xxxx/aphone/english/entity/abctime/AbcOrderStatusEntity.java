package com.pelbelor.xxxx.aphone.english.entity.abctime;

/**
 * State of a placed "ABC Time" order; result 1 means done.
 */
public class AbcOrderStatusEntity {
    public String out_trade_no;
    public int result;
}
