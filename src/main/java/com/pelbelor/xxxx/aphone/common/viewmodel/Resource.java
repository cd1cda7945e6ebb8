package com.pelbelor.xxxx.aphone.common.viewmodel;

/**
 * The outcome of a request as the view models hand it to screens: a status, a message on error
 * and the data.
 */
public class Resource<T> {

    public enum Status {
        SUCCESS, ERROR
    }

    public final Status status;
    public final String message;
    public final T data;

    private Resource(Status status, String message, T data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, null, data);
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(Status.ERROR, message, data);
    }
}
