/*
 * Lets the user change their password. onClick checks the two fields and sends request type 22
 * with the old and new password. On a positive result, onSuccess shows a success message and
 * forces a new login.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.download.DownloadCleaner;
import com.pelbelor.xxxx.aphone.download.DownloadManager;
import com.pelbelor.xxxx.aphone.eventbus.LoginEvent;
import com.pelbelor.xxxx.aphone.personal.activity.login.LoginActivity;
import com.pelbelor.xxxx.aphone.poc.ReaderResult;
import com.pelbelor.xxxx.aphone.util.DensityUtil2;
import com.pelbelor.xxxx.aphone.util.PasswordRuleUtil;

import de.greenrobot.event.EventBus;
import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

public class MeUpdatePwdActivity extends BaseStatisticsActivity implements RequestCallback {
    @ViewInject(R.id.tv_back)
    private View backView;
    @ViewInject(R.id.et_pwd_old)
    private EditText etPwdOld;
    @ViewInject(R.id.et_pwd_new)
    private EditText etPwdNew;
    @ViewInject(R.id.btn_submit)
    private TextView btnSubmit;

    /**
     * Posts LOGIN_OUT first, so EventBus subscribers can run their own logout handling. It then
     * clears local login state, stops downloads and opens the login screen; the caller finishes
     * this screen.
     */
    private void logout() {
        EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.LOGIN_OUT, null));
        OwnApplicationLike.loginOut(this);
        DownloadManager.stopAll();
        DownloadCleaner.clear();
        LoginActivity.start(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MeUpdatePwdActivity.class);
        // Adds FLAG_ACTIVITY_NEW_TASK for a context that is not a BaseActivity, as Android
        // requires outside an activity context.
        if (!(context instanceof BaseActivity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public void initComponentEvent() {
        backView.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void initComponentValue() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_submit:
                String pwdOld = etPwdOld.getText().toString();
                String pwdNew = etPwdNew.getText().toString();
                // Checks run in order and stop at the first failure: empty old password, empty new
                // password, then the password rule. For example, a filled old password with an
                // empty new one shows only the second message.
                if (pwdOld.length() <= 0) {
                    toast("请输入旧密码");
                    return;
                } else if (pwdNew.length() <= 0) {
                    toast("请输入新密码");
                    return;
                } else if (!PasswordRuleUtil.isValid(pwdNew)) {
                    toast("新" + PasswordRuleUtil.getRuleTip());
                    return;
                } else {
                    // Sent only when all checks pass. Here the old password is checked only for
                    // being non-empty.
                    executeLoadingCanStop(RequestFactory.create(22, pwdOld, pwdNew), this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_update_pwd_activity);
        ViewUtils.inject(this);
        initComponentValue();
        initComponentEvent();
    }

    @Override
    public void onFailure(RequestInfo requestInfo, String msg) {
        // Hides the loading dialog and shows the failure message.
        hideLoadingDialog();
        toast(msg);
    }

    @Override
    public void onSuccess(RequestInfo info, AbsResult result) {
        // Only a positive result for request 22 logs the user out and closes the screen. A
        // negative result shows the server message and keeps the screen open, and the loading
        // dialog is hidden in both cases.
        if (((ReaderResult) result).getR()) {
            int requestId = info.getType();
            if (requestId == 22) {
                DensityUtil2.showToastRes(this, R.string.me_update_password_success);
                logout();
                finish();
            }
        } else {
            toast(result.getMsg());
        }
        hideLoadingDialog();
    }
}
