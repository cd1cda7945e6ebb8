/*
 * Account security menu for changing the phone number, setting or changing the password, and
 * starting account closure. Each resume refreshes the shown phone number and the password row from
 * stored values. Tapping the logout row sends request 480 with a stoppable loading dialog.
 * onSuccess or onFailure then hides the dialog, and on a good reply opens either the closure
 * notice or the closure status page depending on the account's apply_status.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.activity.discover.CommonWebViewActivity;
import com.pelbelor.xxxx.aphone.entity.CheckAccountStatusEntity;
import com.pelbelor.xxxx.aphone.poc.ReaderResult;
import com.pelbelor.xxxx.aphone.util.CacheUtils;
import com.pelbelor.xxxx.aphone.util.EventReporter;
import com.pelbelor.xxxx.aphone.util.constant.UrlConstant;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

public class AccountSecurityActivity extends BaseStatisticsActivity implements RequestCallback {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_change_phone)
    RelativeLayout rlChangePhone;
    @BindView(R.id.tv_bind_tel)
    TextView tvChangeTel;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    /**
     * The dot's visibility also serves as the password state for the click handler, so
     * updatePasswordTitle must keep the two in step.
     */
    @BindView(R.id.view_pwd_red_point)
    View view_pwd_red_point;
    @BindView(R.id.tv_pwd_title)
    com.pelbelor.xxxx.aphone.ui.normal.TextView tv_pwd_title;


    /**
     * Reads IF_SET_PWD_KEY from the cache with a default of 0; only 1 means a password is set and
     * shows "change password" with no red dot, while 0 or any other value shows the dot and "set
     * password".
     */
    private void updatePasswordTitle() {

        int ifSetPwd = CacheUtils.get("IF_SET_PWD_KEY", Integer.valueOf(0)).intValue();

        if (ifSetPwd == 1) {

            view_pwd_red_point.setVisibility(View.GONE);
            tv_pwd_title.setText("修改密码");

        } else {

            view_pwd_red_point.setVisibility(View.VISIBLE);
            tv_pwd_title.setText("设置密码");
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_security_layout);
        ButterKnife.bind(this);
        initComponentEvent();
        initComponentValue();
    }

    @Override
    public void onFailure(RequestInfo requestInfo, String msg) {
        hideLoadingDialog();
        toast(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just in onCreate, so a phone number or password flag changed
        // in another screen shows on return.
        tvChangeTel.setText(OwnApplicationLike.getUserInfo().phone);

        updatePasswordTitle();
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, AbsResult result) {
        hideLoadingDialog();

        // Results for this callback are expected to be ReaderResult; when getR is false the server
        // refused the request and its message is shown.
        ReaderResult readerResult = (ReaderResult) result;

        if (readerResult.getR()) {
            switch (requestInfo.getCode()) {
                case 480:
                    CheckAccountStatusEntity entity = (CheckAccountStatusEntity) result.getT();
                    if (entity != null) {
                        // Example: apply_status 0 falls through to case 2 and opens the status
                        // page, -1 opens the closure notice, and any other value does nothing.
                        switch (entity.apply_status) {
                            case -1:
                                //未申请
                                AccountCloseActivity.start(mContext);
                                break;
                            case 0:
                                //申请中
                            case 2:
                                //已停用
                                CommonWebViewActivity.start(this, UrlConstant.ACCOUNT_CLOSE_STATUS_URL + "?phone=" + OwnApplicationLike.getUserInfo().phone, true);
                                break;
                        }
                    } else {
                        // A successful reply with no entity shows an "empty data" toast.
                        toast("数据为空");
                    }
                    break;
            }
        } else {
            toast(result.getMsg());
        }
    }

    @Override
    public void initComponentEvent() {

    }

    @Override
    public void initComponentValue() {

    }

    @OnClick({R.id.tv_back, R.id.rl_change_phone, R.id.rl_change_password, R.id.rl_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_change_phone:
                startActivity(new Intent(this, MeUpdateTelActivity.class));
                break;
            case R.id.rl_change_password:
                // A visible dot means no password is set yet, so this opens SetPasswordActivity;
                // otherwise it opens the change-password screen.
                if (view_pwd_red_point.getVisibility() == View.VISIBLE) {
                    SetPasswordActivity.start(this);
                } else {
                    startActivity(new Intent(this, MeUpdatePwdActivity.class));
                }
                break;
            case R.id.rl_logout:
                EventReporter.reportLogoutClick();
                // The reply arrives in onSuccess or onFailure with code 480, and both hide the
                // loading dialog started here.
                executeLoadingCanStop(RequestFactory.createRequest(480), this);
                break;

            default:
                break;
        }
    }
}
