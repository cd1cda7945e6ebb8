package com.pelbelor.xxxx.aphone.entity;

/**
 * Where the user's account closure stands: -1 not applied, 0 applied, 2 closed.
 */
public class CheckAccountStatusEntity {
    public int apply_status;
}
