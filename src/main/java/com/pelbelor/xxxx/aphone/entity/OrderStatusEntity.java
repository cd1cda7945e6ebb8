package com.pelbelor.xxxx.aphone.entity;

/**
 * State of a payment order; status 2 means paid.
 */
public class OrderStatusEntity {
    private String out_trade_no;
    private String internal_order_no;
    private int status;

    public int getStatus() {
        return status;
    }

    public String getInternal_order_no() {
        return internal_order_no;
    }
}
