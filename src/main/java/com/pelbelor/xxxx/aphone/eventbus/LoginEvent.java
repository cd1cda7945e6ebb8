package com.pelbelor.xxxx.aphone.eventbus;

/**
 * Posted when the sign-in state changes; LOGIN_OUT asks the screens that keep the session to
 * sign out. data is what goes with the change (null for a sign-out).
 */
public class LoginEvent {
    public enum EventType {
        LOGIN_OUT
    }

    public final EventType type;
    public final Object data;

    public LoginEvent(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
