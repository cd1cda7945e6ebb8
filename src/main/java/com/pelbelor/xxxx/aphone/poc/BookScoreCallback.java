package com.pelbelor.xxxx.aphone.poc;

import com.google.gson.reflect.TypeToken;

/** Result type of BookScoreRequest: the server's answer is not read. */
public class BookScoreCallback extends TypeToken<Object> {
}
