package com.pelbelor.xxxx.aphone.poc;

import com.google.gson.reflect.TypeToken;

/** Result type of BindEduUserRequest: the server's answer is not read. */
public class BindEduUserCallback extends TypeToken<Object> {
}
