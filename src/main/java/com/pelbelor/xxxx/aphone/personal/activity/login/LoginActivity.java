package com.pelbelor.xxxx.aphone.personal.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.util.JumpUtil;

import zhl.common.base.BaseActivity;
import zhl.common.oauth.OauthApplicationLike;

/**
 * The sign-in screen that a sign-out leads to. Signing in is the sign-in service's work (here its
 * stand-in, which logs in the server's user): the button starts it and the screen closes.
 */
public class LoginActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        JumpUtil.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            ((OauthApplicationLike) getApplication()).signIn();
            finish();
        }
    }
}
