package com.pelbelor.xxxx.aphone.eventbus;

/**
 * Posted when a part of the user's own profile has changed, so that screens showing it refresh.
 */
public class MeUpdateEvent {
    public enum EventType {
        UPDATE_NAME
    }

    public final EventType type;

    public MeUpdateEvent(EventType type) {
        this.type = type;
    }
}
