package com.pelbelor.xxxx.aphone.personal.activity;

/**
 * Changing the bound phone: the phone bound now is shown.
 */
public class MeUpdateTelActivity extends PlainInfoActivity {

    @Override
    protected String title() {
        return "更换手机号";
    }

    @Override
    protected String content() {
        return boundPhone();
    }
}
