/*
 * Shows a notice page about closing the account and offers a choice between going on to phone
 * verification and backing out. The page URL carries the signed-in user's phone as a query
 * parameter, and the activity's pause, resume, stop and destroy are forwarded to the web view. The
 * apply and think-again buttons report an event first, and all three buttons finish this screen.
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
import com.pelbelor.xxxx.aphone.ui.ProgressWebView;
import com.pelbelor.xxxx.aphone.util.EventReporter;
import com.pelbelor.xxxx.aphone.util.constant.UrlConstant;

public class AccountCloseActivity extends BaseStatisticsActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.webview_progress)
    ProgressWebView webviewProgress;
    @BindView(R.id.tv_apply_close)
    TextView tvApplyClose;
    @BindView(R.id.tv_think_again)
    TextView tvThinkAgain;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountCloseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_close);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        webviewProgress.getSettings().setSupportZoom(false);
        // Needs a signed-in user, since the phone number for the "?phone=" query string is read
        // from the stored user info.
        webviewProgress.loadUrl(UrlConstant.ACCOUNT_CLOSE_NOTICE_URL + "?phone=" + OwnApplicationLike.getUserInfo().phone);
        // Registers this activity as the one the web view may exit on error.
        webviewProgress.setOnErrorExitActivity(this);
    }

    @Override
    public void onResume() {
        if (webviewProgress != null) {
            webviewProgress.onResume();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (webviewProgress != null) {
            webviewProgress.onPause();
        }

        super.onPause();
    }

    @Override
    public void onStop() {

        if (webviewProgress != null) {
            webviewProgress.onHostStop();
        }

        super.onStop();
    }


    @Override
    public void onDestroy() {
        if (webviewProgress != null) {
            webviewProgress.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_back, R.id.tv_apply_close, R.id.tv_think_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_think_again:
                EventReporter.reportCancellationAccountThinkAgainClick();
                finish();
                break;
            // Finishing after starting the phone check removes this notice from the back stack, so
            // going back from the check does not return here.
            case R.id.tv_apply_close:
                EventReporter.reportCancellationAccountApplyClick();
                PhoneCheckActivity.start(mContext);
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
