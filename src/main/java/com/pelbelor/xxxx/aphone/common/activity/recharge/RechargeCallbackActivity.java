/*
 * Shows the outcome of a payment for one order number and polls the server, with growing waits,
 * until the order is confirmed paid or the waits run out. onCreate reads the launch extras, and
 * initComponentValue starts a countdown thread that sends a status request after each wait.
 * onSuccess and onFailure then either declare success or re-enter the countdown with the next
 * wait. Type 12 orders first poll request 418, submit the returned order through 421, report the
 * outcome with 420 and then poll 419; other types poll 68. A confirmed payment refreshes member
 * info with request 60 and posts a RechargeEvent.
 */
package com.pelbelor.xxxx.aphone.common.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.data.LocalDataManager;
import com.pelbelor.xxxx.aphone.english.entity.abctime.AbcOrderEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.AbcOrderStatusEntity;
import com.pelbelor.xxxx.aphone.entity.OrderStatusEntity;
import com.pelbelor.xxxx.aphone.eventbus.RechargeEvent;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.personal.entity.UserMemberEntity;
import com.pelbelor.xxxx.aphone.util.LogoutHelper;

import de.greenrobot.event.EventBus;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;
import zhl.common.utils.LogUtils;
import zhl.common.utils.SharedPrefs;

public class RechargeCallbackActivity extends BaseStatisticsActivity implements RequestCallback {

    private ImageView statusImage;//状态图片
    private TextView rechargeText;//状态信息
    private TextView tipsText;//状态提示文字
    private TextView amountText;//支付金额
    private Button searchButton;//查询按钮

    private String outTradeNo = "";//订单号
    private String totalFee = "";//支付金额
    /**
     * Replaced in onCreate by the "rechargeType" extra, which also defaults to 5, and selects both
     * the polling route and the success text.
     */
    private int rechargeType = 5;// 充值类型
    /**
     * Countdown threads change the button only through this handler: what 1 shows a countdown text
     * and disables it; what 2 turns it into an enabled return button and hides the tips.
     */
    private Handler messageHandler;//消息机制


    private TextView titleText;//标题
    /**
     * Set by a first back press and cleared 2000 ms later, so a second press within that window
     * leaves the screen.
     */
    private boolean exitPending = false;
    /**
     * Set by updateUI(2) and cleared by updateUI(1); once a payment is confirmed, back leaves at
     * once without the confirm toast.
     */
    private boolean paySucceeded = false;

    /**
     * The first back press only arms exitPending and shows a toast. A press while it is armed, or
     * after success, schedules finish through delayFinish.
     */
    private void confirmExit(Context context) {
        if (paySucceeded || exitPending) {
            delayFinish();
        } else {
            exitPending = true;
            Toast.makeText(context, "再按一次退出等待", Toast.LENGTH_SHORT).show();
            // Created on the thread running onBackPressed, so the reset runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * The bundle keys must match those read in onCreate; outTradeNo is the order polled and
     * total_fee is shown as the amount.
     */
    public static void start(Context context, String title, int rechargeType, String outTradeNo, String total_fee) {
        Intent intent = new Intent();
        intent.setClass(context, RechargeCallbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("rechargeType", rechargeType);
        bundle.putString("TITLE", title);
        bundle.putString("outTradeNo", outTradeNo);
        bundle.putString("totalFee", total_fee);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Closes the screen 300 ms later through mainHandler; both the return button and the
     * back-press path end here.
     */
    public void delayFinish(){
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    @Override
    public void initComponentEvent() {
        // searchButton is assigned in initComponentValue, which is why onCreate calls that method
        // first; clicks reach onClick.
        searchButton.setOnClickListener(this);
    }

    @Override
    public void initComponentValue() {

        statusImage = (ImageView) findViewById(R.id.iv_status);
        rechargeText = (TextView) findViewById(R.id.txt_recharge);
        tipsText = (TextView) findViewById(R.id.txt_tips);
        amountText = (TextView) findViewById(R.id.txt_rs);
        searchButton = (Button) findViewById(R.id.btn_search);
        titleText = (TextView) findViewById(R.id.tv_title);
        // Relies on extras being present, which start always supplies; an empty or missing title
        // keeps the layout's own text.
        String title = getIntent().getExtras().getString("TITLE"); //获得传递的参数
        if (title != null && !"".equals(title))
            titleText.setText(title);
        // Built before polling starts, because the first countdown thread sends to it immediately.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    searchButton.setText(msg.obj.toString());
                    searchButton.setEnabled(false);
                } else if (msg.what == 2) {
                    searchButton.setText(msg.obj.toString());
                    tipsText.setVisibility(View.INVISIBLE);
                    searchButton.setEnabled(true);
                }
            }
        };
        // Type 12 begins with the 418 poll and its own abcCountdownIndex budget; every other type
        // starts on the 68 poll.
        if (rechargeType == 12) {
            startThreadAbcTime(0, getString(R.string.me_recharge_tips));
        } else {
            startThread(0, getString(R.string.me_recharge_tips));
        }

    }

    /**
     * 倒计时查询,依次等待countdownSeconds中的秒数后查询订单,最多查询七次
     */
    public void startThread(final int payStatus, final String tipsTxt) {
        if (payStatus == 2) {
            updateUI(payStatus, tipsTxt);
        } else {
            updateUI(payStatus, tipsTxt);
            // Each call consumes one entry of countdownSeconds, so at most seven requests are sent
            // before the failure state appears.
            if (countdownIndex < countdownSeconds.length) {
                Thread t = new Thread() {
                    public void run() {
                        // The bound is reread on every pass, but countdownIndex only advances
                        // after the loop, so it stays fixed. Example: at index 2 the wait is 5,
                        // the button shows the formatted text with 5, 4, 3 and 2, and the
                        // me_recharge_btn_rn text in the last second.
                        for (int i = 0; i < countdownSeconds[countdownIndex]; i++) {
                            Message message = new Message();
                            message.what = 1;
                            if (i == countdownSeconds[countdownIndex] - 1) {
                                message.obj = getString(R.string.me_recharge_btn_rn);
                            } else {
                                message.obj = String.format(getString(R.string.me_recharge_btn_text), countdownSeconds[countdownIndex] - i);
                            }
                            messageHandler.sendMessage(message);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Advanced before the request goes out, so the response's call back into
                        // startThread picks the next wait.
                        countdownIndex++;
                        // Purchases of type 12 poll the 419 status here, not 68. They share
                        // countdownIndex, which is separate from the 418 budget in
                        // abcCountdownIndex. A screen left meanwhile queries no more.
                        if (isDestroyed()) {
                            return;
                        }
                        if (rechargeType == 12) {
                            execute(RequestFactory.create(419, outTradeNo), RechargeCallbackActivity.this);//abc time 订单状态通过轮询的方式获取
                        } else {
                            execute(RequestFactory.create(68, outTradeNo), RechargeCallbackActivity.this);
                        }
                    }

                };
                t.start();
            } else {
                // Reached once all waits are used (1+3+5+10+20+40+60 = 139 seconds of countdown)
                // and shows the failure state with the current tip.
                updateUI(1, tipsTxt);
            }
        }
    }

    /**
     * 倒计时查询,依次等待countdownSeconds中的秒数后查询abc time订单,最多查询七次
     */
    public void startThreadAbcTime(final int payStatus, final String tipsTxt) {
        if (payStatus == 2) {
            updateUIAbcTime(payStatus, tipsTxt);
        } else {
            updateUIAbcTime(payStatus, tipsTxt);
            if (abcCountdownIndex < countdownSeconds.length) {
                Thread t = new Thread() {
                    public void run() {
                        // Unlike startThread, the button shows a fixed querying text each second
                        // rather than a countdown.
                        for (int i = 0; i < countdownSeconds[abcCountdownIndex]; i++) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = "正在查询";
                            messageHandler.sendMessage(message);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Advanced before the 418 request, so the re-entry from its response uses
                        // the next wait.
                        abcCountdownIndex++;
                        if (isDestroyed()) {
                            return;
                        }
                        execute(RequestFactory.create(418, outTradeNo), RechargeCallbackActivity.this);
                    }
                };
                t.start();
            } else {
                // All seven 418 waits are spent without the order reaching status 2.
                updateUIAbcTime(1, tipsTxt);
            }
        }
    }

    /**
     * 更新UI
     * payStatus：0 等待查询，1 充值失败，2 支付成功
     */
    public void updateUI(final int payStatus, String tipsTxt) {
        /**
         * 刷新查询按钮状态
         */
        if (payStatus != 0) {
            // Any final state, failure or success, hands the button back as an enabled return
            // button via message what 2, which also hides the tips.
            Message message = new Message();
            message.obj = getString(R.string.me_recharge_btn_return);
            message.what = 2;
            messageHandler.sendMessage(message);
        }
        if (payStatus == 0) {
            statusImage.setBackgroundResource(R.drawable.recharge_wait_callback);
            rechargeText.setText(getString(R.string.me_validating));
            // totalFee is shown as received in the extras, with no formatting.
            amountText.setText("正在支付" + totalFee + "元");
            tipsText.setText(tipsTxt);
        } else if (payStatus == 1) {
            paySucceeded = false;
            statusImage.setBackgroundResource(R.drawable.recharge_pay_failed);
            rechargeText.setText(getString(R.string.me_recharge_fail));
            amountText.setVisibility(View.VISIBLE);
            amountText.setText(getString(R.string.me_retry_later));
            tipsText.setText(tipsTxt);
        } else if (payStatus == 2) {
            amountText.setVisibility(View.INVISIBLE);
            tipsText.setVisibility(View.INVISIBLE);
            paySucceeded = true;
            statusImage.setBackgroundResource(R.drawable.recharge_pay_success);
            // Success text depends on rechargeType: 5 and 6 are membership texts, 8 and 12 read as
            // a purchase, and any other type gets a generic payment text.
            if (rechargeType == 5) {
                rechargeText.setText("开通会员成功");
            } else if (rechargeType == 6) {
                rechargeText.setText("升级会员成功");
            } else if (rechargeType == 8) {
                rechargeText.setText("购买成功");
                LogUtils.print("购买人教书本成功");
                // Type 8 alone records the RJ_IS_PAY flag in shared preferences.
                SharedPrefs.putBoolean(this, "RJ_IS_PAY", true);
            } else if (rechargeType == 12) {
                rechargeText.setText("购买成功");
            } else {
                rechargeText.setText("支付成功");
            }
            tipsText.setText(tipsTxt);
            //刷新用户中心已开通会员信息
            showLoadingDialog();
            execute(RequestFactory.create(60, 1), this);//更新用户权限
            EventBus.getDefault().post(new RechargeEvent(RechargeEvent.EventType.CHARGE_SUCCESS));
        }
    }

    private int countdownIndex = 0;//倒计时
    /**
     * One table serves both polling loops, each with its own index: countdownIndex for 68/419 and
     * abcCountdownIndex for 418.
     */
    private int[] countdownSeconds = {1, 3, 5, 10, 20, 40, 60};
    private int abcCountdownIndex = 0;//abc time 倒计时

    /**
     * 更新UI
     * payStatus：0 等待查询，1 充值失败，2 支付成功
     */
    public void updateUIAbcTime(final int payStatus, String tipsTxt) {
        /**
         * 刷新查询按钮状态
         */
        if (payStatus != 0) {
            Message message = new Message();
            message.obj = getString(R.string.me_recharge_btn_return);
            message.what = 2;
            messageHandler.sendMessage(message);
        }
        if (payStatus == 0) {
            statusImage.setBackgroundResource(R.drawable.recharge_wait_callback);
            rechargeText.setText(getString(R.string.me_validating));
            amountText.setText("正在支付" + totalFee + "元");
            tipsText.setText(tipsTxt);
        } else if (payStatus == 1) {
            paySucceeded = false;
            statusImage.setBackgroundResource(R.drawable.recharge_pay_failed);
            rechargeText.setText(getString(R.string.me_recharge_fail));
            amountText.setVisibility(View.VISIBLE);
            amountText.setText(getString(R.string.me_retry_later));
            tipsText.setText(tipsTxt);
        } else if (payStatus == 2) {
            amountText.setVisibility(View.INVISIBLE);
            tipsText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The button only becomes enabled through message what 2, so this close is reachable once
        // a final state is shown.
        if (R.id.btn_search == v.getId()) {
            delayFinish();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout and initComponentValue, because the first status text
        // uses totalFee and the polling choice uses rechargeType.
        Bundle bundle = getIntent().getExtras();
        outTradeNo = bundle.getString("outTradeNo");
        totalFee = bundle.getString("totalFee");
        rechargeType = bundle.getInt("rechargeType", 5);
        setContentView(R.layout.me_recharge_callback_activity);
        initComponentValue();
        initComponentEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LocalDataManager is also cleared after the member refresh in case 60.
        LocalDataManager.clear();
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, AbsResult absResult) {
        // getR false sends every request type, including 60 and 420, to the rejected branch below.
        if (absResult.getR()) {
            switch (requestInfo.getType()) {
                case 60://用户会员信息
                    hideLoadingDialog();
                    UserMemberEntity memberEntity = (UserMemberEntity) absResult.getT();
                    // Attaches the fresh member info to the current user and stores that user
                    // again through loginUser.
                    UserEntity userEntity = OwnApplicationLike.getUserInfo();
                    userEntity.memberInfo = memberEntity;
                    OwnApplicationLike.loginUser(userEntity);
                    LocalDataManager.clear();
                    break;
                case 68://订单状态
                    OrderStatusEntity order = (OrderStatusEntity) absResult.getT();
                    // Status 2 is the paid state; any other status waits for the next countdown
                    // entry.
                    if (order.getStatus() == 2) {
                        updateUI(2, "准备就绪...");
                        LogoutHelper.handlePaidOrder(this, order.getInternal_order_no());
                    } else {
                        startThread(0, getString(R.string.me_recharge_tips));
                    }
                    break;
                case 418://abc time 订单
                    AbcOrderEntity entity = (AbcOrderEntity) absResult.getT();
                    // When the order status is 2, the order's params map is submitted to its
                    // order_url through 421 while the screen shows the validating state.
                    if (entity.order_status == 2) {
                        statusImage.setBackgroundResource(R.drawable.recharge_wait_callback);
                        rechargeText.setText(getString(R.string.me_validating));
                        execute(
                                RequestFactory.create(421, entity.order_params_map, entity.order_url)
                                , new RequestCallback() {
                                    @Override
                                    public void onSuccess(RequestInfo requestInfo, AbsResult absResult) {
                                        // Stays -1 unless code 200 returns an entity. Example:
                                        // code 500 reports 420 with orderId -1, code 500 and its
                                        // message.
                                        int orderId = -1;
                                        // Code 1200 skips the 420 report and goes straight to the
                                        // 419 status poll.
                                        if (absResult.getCode() == 1200) {
                                            //就请求订单
                                            execute(RequestFactory.create(419, outTradeNo), RechargeCallbackActivity.this);
                                            return;
                                        } else if (absResult.getCode() == 200) {//请求成功
                                            AbcOrderEntity localEntity = (AbcOrderEntity) absResult.getT();
                                            if (localEntity != null) {
                                                orderId = localEntity.id;
                                            }
                                        }
                                        // Reports the submission outcome; whether 420 succeeds or
                                        // fails, the flow continues with the 419 poll.
                                        execute(
                                                RequestFactory.create(420,
                                                        outTradeNo, orderId, absResult.getCode(), absResult.getMsg())
                                                , RechargeCallbackActivity.this);
                                    }

                                    @Override
                                    public void onFailure(RequestInfo requestInfo, String errString) {
                                        // A failed submission is reported with -1 for the id and
                                        // code and "-1" as the message.
                                        execute(
                                                RequestFactory.create(420,
                                                        outTradeNo, -1, -1, "-1")
                                                , RechargeCallbackActivity.this);
                                    }
                                });

                    } else {
                        startThreadAbcTime(0, getString(R.string.me_recharge_tips));
                    }

                    break;
                case 419://abc time 订单状态
                    AbcOrderStatusEntity status = (AbcOrderStatusEntity) absResult.getT();
                    // A result of 1 means confirmed. Otherwise polling continues through
                    // startThread, which spends the shared countdownIndex and polls 419 again
                    // because rechargeType is 12.
                    if (status.result == 1) {
                        updateUI(2, "准备就绪...");
                    } else {
                        startThread(0, getString(R.string.me_recharge_tips));
                    }

                    break;
                case 420:
                    // The 420 report's content does not matter; the next step is always the 419
                    // status query.
                    execute(RequestFactory.create(419, outTradeNo), this);
                    break;
            }

        } else {
            // A result the server rejected restarts polling and shows its message as the tip; a
            // rejected 418 polls 418 again, like a failed one.
            if (requestInfo.getType() == 418) {
                startThreadAbcTime(0, absResult.getMsg());
            } else {
                startThread(0, absResult.getMsg());
            }
            hideLoadingDialog();
        }

    }

    @Override
    public void onFailure(RequestInfo requestInfo, String errString) {
        // Transport failures on status polls restart the countdown with the error text as the tip
        // instead of giving up.
        if (requestInfo.getType() == 419 ||
                requestInfo.getType() == 68) {//容错处理，重复查询线上订单
            startThread(0, errString);
        } else if (requestInfo.getType() == 418) {
            startThreadAbcTime(0, errString);
        } else if (requestInfo.getType() == 420) {
            execute(RequestFactory.create(419, outTradeNo), this);
            // Returns early because this path issues another request, so hideLoadingDialog is
            // skipped.
            return;
        } else {
            // Failures of any other type, such as the member refresh 60, are only shown as a
            // toast.
            toast(errString);
        }
        hideLoadingDialog();
    }


}
