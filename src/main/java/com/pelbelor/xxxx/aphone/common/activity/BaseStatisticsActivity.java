package com.pelbelor.xxxx.aphone.common.activity;

import zhl.common.base.BaseActivity;

/**
 * Base of the app's plain screens (requests, loading dialog, toasts and mainHandler come from
 * BaseActivity).
 */
public class BaseStatisticsActivity extends BaseActivity {
}
