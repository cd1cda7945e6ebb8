package com.pelbelor.xxxx.aphone.personal.activity;

import android.os.Bundle;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

/**
 * Changing the bound phone: the phone bound now is shown.
 */
public class MeUpdateTelActivity extends BaseStatisticsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.show(this, "更换手机号", PhoneCheckActivity.boundPhone());
    }
}
