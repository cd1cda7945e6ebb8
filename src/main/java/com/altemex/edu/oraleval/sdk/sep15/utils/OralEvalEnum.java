package com.altemex.edu.oraleval.sdk.sep15.utils;

/** Where a session is scored: by the scoring server online. */
public enum OralEvalEnum {
    OnlineUS
}
