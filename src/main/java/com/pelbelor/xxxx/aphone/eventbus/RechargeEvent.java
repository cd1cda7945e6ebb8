package com.pelbelor.xxxx.aphone.eventbus;

/**
 * Posted when a payment has gone through.
 */
public class RechargeEvent {
    public enum EventType {
        CHARGE_SUCCESS
    }

    public final EventType type;

    public RechargeEvent(EventType type) {
        this.type = type;
    }
}
