/*
 * Polls a server request on a daemon timer until the reply holds a PK entry with nonzero user and
 * lesson ids, then stops polling and opens the robot PK screen on the UI thread. A lazily created
 * singleton holds the timer, the flags and the pending entry. The entry is scheduled with zero
 * delay when no delay is set and a statistics activity is alive; otherwise setDelayFlag later
 * schedules it after a random delay. Each launch rechecks the flags and the entry, then clears the
 * entry.
 */
package com.pelbelor.xxxx.aphone.util;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.activity.study.PKRobotActivity;
import com.pelbelor.xxxx.aphone.entity.RobotPkEntity;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;
import zhl.common.utils.LogUtil;
import zhl.common.utils.SharedPrefs;

public class PkPollingUtil {
    private static final String TAG = "PKPolingUtil";
    public Timer timer;

    public static PkPollingUtil instance;
    private boolean delayFlag = false;
    private boolean pkFlag = false;
    private RobotPkEntity pendingPk;
    private int intervalSec = 20 * 60;  //轮询周期（秒）
    private int totalTime = intervalSec;  //首次轮询延时（秒）
    private long startTime;
    private boolean robotMode = false;  // 用于标识PKRobot的模式
    private boolean running = false; // 轮询状态

    private PkPollingUtil() {
        LogUtil.d(TAG, "create total time " + totalTime);
    }

    public static PkPollingUtil getInstance() {
        if (instance == null) {
            instance = new PkPollingUtil();
        }
        return instance;
    }

    public void onResume() {
    }

    public void setActive(boolean pkFlag) {
    }

    public void setDelayFlag(boolean delayFlag) {
        // Only a change of value is acted on; startSavedPk returns early while the flag is set, so
        // in effect a kept entry is retried when the delay is lifted.
        if (delayFlag != this.delayFlag) {
            LogUtil.log(TAG, "setDelayFlag" + delayFlag);
            this.delayFlag = delayFlag;
            startSavedPk();
        }
    }

    public void setRobotMode(boolean robotMode) {
        this.robotMode = robotMode;
    }

    public void onPause() {
    }

    private void startPolling() {
        if (timer == null) {
            running = true;
            LogUtil.log(TAG, "start intervalSec" + intervalSec);
            // The first delay is read from prefs, defaulting to intervalSec (1200 s); later runs
            // repeat every intervalSec, converted to milliseconds, e.g. 1200 * 1000 = 1,200,000.
            totalTime = SharedPrefs.getInt(OauthApplicationLike.getOauthApplicationContext(), "KEY_POLING_OK_TIME", intervalSec);
            LogUtil.log(TAG, "startPoling" + totalTime);
            startTime = System.currentTimeMillis();
            timer = new Timer(true);
            timer.schedule(new PollTask(), totalTime * 1000, intervalSec * 1000);
        }
    }

    public void stopPolling() {
        LogUtil.log(TAG, "stop");
        running = false;
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped and a later start
            // builds a new one.
            timer.cancel();
            timer = null;
        }

    }

    private class PollTask extends TimerTask {

        @Override
        public void run() {
            RequestExecutor.execute(RequestFactory.create(184), new RequestCallback() {
                @Override
                public void onSuccess(RequestInfo ri, AbsResult ar) {
                    // A failed result or a network failure does nothing here, so the timer simply
                    // fires again next period.
                    if (ar.getR()) {
                        pendingPk = (RobotPkEntity) ar.getT();
                        // 有有效的 PK 对象时拉起机器人PK页面
                        if (pendingPk != null && pendingPk.be_pk_uid != 0 && pendingPk.lesson_id != 0) {
                            // 拿到 PK 数据后停止轮询
                            stopPolling();
                            // Otherwise the entry stays in pendingPk for startSavedPk to launch
                            // later.
                            if (!delayFlag && BaseStatisticsActivity.isAlive) {
                                launchPkDelayed(0);
                            }
                        } else {
                            // 没有满足条件的 PK 数据，重置时间
                            totalTime = intervalSec;
                            startTime = System.currentTimeMillis();
                            LogUtil.d(TAG, "time reset");
                            pendingPk = null;
                        }
                    }
                }

                @Override
                public void onFailure(RequestInfo ri, String message) {
                }
            });
        }
    }

    private void startSavedPk() {
        if (delayFlag || pendingPk == null || !pkFlag) return;
        LogUtil.log(TAG, "startSavedPK");
        // The delay is 30,000 ms plus 0 to 239,999 ms, so between 30 s and just under 4.5 minutes.
        launchPkDelayed(30000+new Random().nextInt(4*60*1000));
    }

    private void launchPkDelayed(int delayTime) {
        OwnApplicationLike.runOnUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Rechecked when it runs, since the flags or the entry may change during the
                // delay; clearing the entry afterwards stops a second launch.
                if (delayFlag || !pkFlag || pendingPk == null) return;
                PKRobotActivity.start(OauthApplicationLike.getOauthApplicationContext(), pendingPk, robotMode);
                pendingPk = null;

            }
        }, delayTime);
    }
}
