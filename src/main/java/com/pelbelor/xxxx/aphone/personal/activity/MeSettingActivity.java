/*
 * Drives the personal settings screen: each row's click goes through onClick to a dialog, another
 * screen or a server request, and request results return through onSuccess and onFailure, keyed by
 * request type. Cache size is measured and cleared on worker threads, which post UI updates
 * through the handler and share the static cacheSizeMb. Logout takes two steps: the confirm dialog
 * posts a LoginEvent, and this activity, registered on EventBus from onCreate to onDestroy, logs
 * out locally only when the reader helper agrees. The update check runs silently when the screen
 * opens and gives feedback when the version row is tapped.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelbelor.courseware.entity.CourseExtraInfoEntity;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.common.activity.CourseLauncher;
import com.pelbelor.xxxx.aphone.common.entity.SocializeShareEntity;
import com.pelbelor.xxxx.aphone.common.share.DefaultShareListener;
import com.pelbelor.xxxx.aphone.common.share.ShareHelper;
import com.pelbelor.xxxx.aphone.dao.BookDao;
import com.pelbelor.xxxx.aphone.dao.CourseDao;
import com.pelbelor.xxxx.aphone.dao.DubDao;
import com.pelbelor.xxxx.aphone.english.dao.LessonDao;
import com.pelbelor.xxxx.aphone.dao.ReadRecordDao;
import com.pelbelor.xxxx.aphone.dao.ResourceFileDao;
import com.pelbelor.xxxx.aphone.data.AppConfig;
import com.pelbelor.xxxx.aphone.dialog.ErrorDialogUtil;
import com.pelbelor.xxxx.aphone.download.DownloadCleaner;
import com.pelbelor.xxxx.aphone.download.DownloadManager;
import com.pelbelor.xxxx.aphone.english.activity.discover.CommonWebViewActivity;
import com.pelbelor.xxxx.aphone.english.activity.discover.WebViewActivity;
import com.pelbelor.xxxx.aphone.english.dao.ArticleSentenceDao;
import com.pelbelor.xxxx.aphone.english.dao.BookRecordMeDao;
import com.pelbelor.xxxx.aphone.english.dao.PreviewDao;
import com.pelbelor.xxxx.aphone.english.dao.TimeBookDao;
import com.pelbelor.xxxx.aphone.entity.ApkVersionInfoEntity;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;
import com.pelbelor.xxxx.aphone.eventbus.LoginEvent;
import com.pelbelor.xxxx.aphone.personal.activity.login.LoginActivity;
import com.pelbelor.xxxx.aphone.poc.ReaderResult;
import com.pelbelor.xxxx.aphone.summer.entity.ShareEntity;
import com.pelbelor.xxxx.aphone.ui.CommonDialog;
import com.pelbelor.xxxx.aphone.ui.SwitchView;
import com.pelbelor.xxxx.aphone.util.CacheUtils;
import com.pelbelor.xxxx.aphone.util.DensityUtil2;
import com.pelbelor.xxxx.aphone.util.EventReporter;
import com.pelbelor.xxxx.aphone.util.FileUtils;
import com.pelbelor.xxxx.aphone.util.GetRewardUtil;
import com.pelbelor.xxxx.aphone.util.LogoutHelper;
import com.pelbelor.xxxx.aphone.util.RJReaderHelper;
import com.pelbelor.xxxx.aphone.util.ShareUtil;
import com.pelbelor.xxxx.aphone.util.UrlHelper;
import com.pelbelor.xxxx.aphone.util.eyeshield.EyeShieldManager;
import com.pelbelor.xxxx.aphone.util.hoxfix.PatchManager;

import java.io.File;
import java.util.List;

import de.greenrobot.event.EventBus;
import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;
import zhl.common.utils.SharedPrefs;

public class MeSettingActivity extends BaseStatisticsActivity implements RequestCallback {
    /**
     * Cache size in whole megabytes. It is static, so it outlives a single instance of this
     * screen. A value of 0 means not yet measured, so refreshCacheSize measures again, and
     * clearCache sets it back to 0 after deleting.
     */
    private static int cacheSizeMb;

    /**
     * Kept in a field because the dialog's button listeners dismiss it through this reference.
     */
    CommonDialog logoutDialog;
    @ViewInject(R.id.tv_exchange_account)
    private TextView tvExchangeAccount;
    @ViewInject(R.id.view_pwd_red_point)
    private View viewPwdRedPoint;

    // 是否为手动点击版本号检测更新
    private boolean manualUpdateCheck;
    /**
     * Share callback built in initComponentEvent and passed to ShareHelper for both single and
     * list shares, so a finished share requests the APP_SHARE reward.
     */
    private DefaultShareListener shareHelper;
    /**
     * Created in initComponentEvent and used by clearCache, the LOGIN_OUT handler and onDestroy,
     * which releases it.
     */
    private RJReaderHelper readerHelper;

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The dialog stays up until the worker thread's posted runnable hides it.
        showLoadingDialog("正在清理");

        // Runs off the UI thread because it deletes database tables and whole directory trees. The
        // 500 ms sleep first keeps the loading dialog on screen for at least that long.
        new Thread() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                //删除数据库
                CourseDao.getInstance().deleteAll();
                ResourceFileDao.getInstance().deleteAll();
                ReadRecordDao.getInstance().deleteAll();
                BookDao.getInstance().deleteAll();
                TimeBookDao.getInstance().deleteAll();
                PreviewDao.getInstance().deleteAll();
                LessonDao.getInstance().deleteAll();
                ArticleSentenceDao.getInstance().deleteAll();
                BookRecordMeDao.getInstance().deleteAll();

                //配音数据库
                DubDao.getInstance().deleteAll();

                // Active downloads are stopped before the directories below are deleted.
                DownloadManager.stopAll();
                DownloadCleaner.clear();

                FileUtils.deleteDir(DensityUtil2.getSdcardPath() + "/zhlhbxx/image/");
                FileUtils.deleteDir(DensityUtil2.getSdcardPath() + "/zhlhbxx/audio/");
                FileUtils.deleteDir(DensityUtil2.getSdcardPath() + "/zhlhbxx/videos/Android/data/");
                FileUtils.deleteDir(DensityUtil2.getSdcardPath() + "/zhlhbxx/videos/Android/" + "pptvideo/");

                FileUtils.deleteDir(DensityUtil2.getSdcardPath() + "/zhlhbxx/dubbing/");
                FileUtils.deleteDir(DensityUtil2.getSdcardPath() + "/zhlhbxx/srt/");
                FileUtils.deleteDir(DensityUtil2.getSdcardPath() + "/zhlhbxx/file/");
                FileUtils.deleteDir(DensityUtil2.getSdcardPath() + "/zhlhbxx/wordjson/");
                try {
                    // Only this deletion is wrapped in try/catch, so an exception here is logged
                    // and the remaining steps still run.
                    FileUtils.deleteDir(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sinovoice");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppConfig.createDirectories();
                RequestExecutor.clearCache();

                readerHelper.clearCache();

                // The view changes are posted back through the handler because views must not be
                // touched from this worker thread.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Resetting to 0 makes the next refreshCacheSize measure the
                            // directories again.
                            cacheSizeMb = 0;
                            tvCacheSize.setText("0兆");
                            hideLoadingDialog();
                            toast("清理完成");
                        }
                    });
                }

            }
        }.start();

    }

    private void refreshPwdRedPoint() {
        // A stored value of 1 hides the marker. Any other value, including the default 0 when the
        // key is absent, shows it. Called from onResume, so the marker updates after the user
        // returns from another screen.
        if (CacheUtils.get("IF_SET_PWD_KEY", 0) == 1) {
            viewPwdRedPoint.setVisibility(View.GONE);
        } else {
            viewPwdRedPoint.setVisibility(View.VISIBLE);
        }
    }

    private ShareEntity loadShareEntity() {
        try {
            // Reads the share JSON cached in preferences. Malformed JSON is caught and yields
            // null, so callers check for null before reading title or url.
            String shareJson = SharedPrefs.getString(context, "app_share_url_title");
            return new Gson().fromJson(shareJson, new TypeToken<ShareEntity>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void openMarket() {
        // Opens this package's store page through a market: URI. If no app can handle it,
        // startActivity throws, and the user gets a toast instead.
        String url = "market://details?id=" + getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            toast("找不到应用市场,无法对" + DensityUtil2.getAppName(this) + "评分");
        }
    }

    @ViewInject(R.id.tv_back)
    private TextView tvBack;
    @ViewInject(R.id.rl_setting_version)
    private RelativeLayout rlSettingVersion;
    @ViewInject(R.id.version_line)
    private View versionLine;
    @ViewInject(R.id.tv_version)
    private TextView tvVersion;
    @ViewInject(R.id.tv_version_value)
    private TextView tvVersionValue;
    @ViewInject(R.id.iv_new)
    private ImageView ivNew;
    @ViewInject(R.id.rl_person)
    private RelativeLayout rlPerson;
    @ViewInject(R.id.rl_safe)
    private RelativeLayout rlSafe;
    @ViewInject(R.id.rl_about)
    private RelativeLayout rlAbout;
    @ViewInject(R.id.rl_mark)
    private RelativeLayout rlMark;
    @ViewInject(R.id.rl_share)
    private RelativeLayout rlShare;
    @ViewInject(R.id.tv_share)
    private TextView tvShare;
    @ViewInject(R.id.rl_clear_cache)
    private RelativeLayout rlClearCache;
    @ViewInject(R.id.tv_cache_size)
    private TextView tvCacheSize;
    @ViewInject(R.id.tv_exit)
    private TextView tvExit;
    @ViewInject(R.id.view_switch)
    private SwitchView viewSwitch;
    @ViewInject(R.id.tb_eye_switch)
    private ToggleButton tbEyeSwitch;


    private void refreshCacheSize() {
        // Measures only when no size is known; otherwise it reuses the static value without
        // touching the disk. A cache under 1 MB truncates to 0, so it is measured again on each
        // visit.
        if (cacheSizeMb == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each directory's byte count is converted to megabytes as a float, the seven
                    // values are summed, and the total is truncated to int. For example, 1.5 MB of
                    // images plus 2.7 MB of audio gives 4.2, shown as 4.
                    cacheSizeMb = (int) ((FileUtils.getDirSize(new File(DensityUtil2.getSdcardPath() + "/zhlhbxx/image/")) / 1024F / 1024F)
                            + (FileUtils.getDirSize(new File(DensityUtil2.getSdcardPath() + "/zhlhbxx/audio/")) / 1024F / 1024F)
                            + (FileUtils.getDirSize(new File(DensityUtil2.getSdcardPath() + "/zhlhbxx/videos/Android/data/")) / 1024F / 1024F)
                            + (FileUtils.getDirSize(new File(DensityUtil2.getSdcardPath() + "/zhlhbxx/videos/Android/" + "pptvideo/")) / 1024F / 1024F)
                            + (FileUtils.getDirSize(new File(DensityUtil2.getSdcardPath() + "/zhlhbxx/dubbing/")) / 1024F / 1024F)
                            + (FileUtils.getDirSize(new File(DensityUtil2.getSdcardPath() + "/zhlhbxx/srt/")) / 1024F / 1024F)
                            + (FileUtils.getDirSize(new File(DensityUtil2.getSdcardPath() + "/zhlhbxx/file/")) / 1024F / 1024F));

                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvCacheSize.setText(cacheSizeMb + "兆");
                            }
                        });
                    }

                }
            }).start();
        } else {
            tvCacheSize.setText(cacheSizeMb + "兆");
        }
    }

    private void logout() {
        // Runs only after the reader helper has agreed to log out (see onEventMainThread). It
        // clears app login state, logs out of the Unicorn SDK and resets its options, and stops
        // downloads. It then opens the login screen and closes settings.
        hideLoadingDialog();

        OwnApplicationLike.loginOut(this);
        Unicorn.logout();
        Unicorn.updateOptions(null);

        DownloadManager.stopAll();
        DownloadCleaner.clear();
        LoginActivity.start(this);
        finish();
    }

    private void showClearCacheDialog() {
        // Only the positive button starts clearCache, after dismissing the dialog; cancel just
        // dismisses it.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setCancelableFlag(true);
        dialog.setTitleText("提示");
        dialog.setMessageText("清理缓存后，所有课本图片、音频、视频数据将会被删除，点读课本时需要重新加载数据。是否立即清理缓存数据？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                clearCache();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    private void showLogoutDialog() {
        // Stored in logoutDialog so the listeners below can dismiss it.
        logoutDialog = new CommonDialog(this);
        logoutDialog.setCancelableFlag(true);
        logoutDialog.setTitleText("提示");
        logoutDialog.setMessageText("退出登录?");
        logoutDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismissDialog();
                // Confirming does not log out directly. It posts LOGIN_OUT, which this activity
                // receives in onEventMainThread, and then calls LogoutHelper.logout().
                EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.LOGIN_OUT, null));
                LogoutHelper.logout();
            }
        });
        logoutDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismissDialog();
            }
        });
        logoutDialog.showDialog();
    }

    /**
     * 打开课件
     */
    private void openCourseData() {
        // Builds the course paths under the SD-card root: data for the JSON and resource for the
        // files. It then starts CourseLauncher with a fresh CourseExtraInfoEntity.
        String courseBasePath = DensityUtil2.getSdcardPath() + "/course/";
        String jsonFilePath = courseBasePath + "data";
        String courseFilePath = courseBasePath + "resource";
        CourseExtraInfoEntity courseExtraInfoEntity = new CourseExtraInfoEntity();
        CourseLauncher.start(this, jsonFilePath, courseFilePath, courseExtraInfoEntity);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MeSettingActivity.class);
        // A context that is not a BaseActivity gets FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when an activity is started from outside an activity context.
        if (!(context instanceof BaseActivity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public void initComponentEvent() {
        // All rows share this activity as their click listener, and onClick dispatches by view id.
        tvBack.setOnClickListener(this);
        rlSettingVersion.setOnClickListener(this);
        rlPerson.setOnClickListener(this);
        rlSafe.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlMark.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        tvExchangeAccount.setOnClickListener(this);
        viewSwitch.setOnStateChangedListener(new SwitchView.SwitchStateListener() {
            @Override
            public void onSwitchOn(View v) {
                // Each switch change updates the view, shows a toast and stores the wifi-tip
                // setting through ErrorDialogUtil.
                viewSwitch.setOpened(true);
                toast("已开启wifi提示");
                ErrorDialogUtil.setWifiTipOpen(activity, true);
            }

            @Override
            public void onSwitchOff(View v) {
                viewSwitch.setOpened(false);
                toast("已关闭wifi提示");
                ErrorDialogUtil.setWifiTipOpen(activity, false);
            }
        });
        // onResult runs the default handling first and then requests the APP_SHARE reward with
        // zero arguments.
        shareHelper = new DefaultShareListener("", "设置") {

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                super.onResult(share_media);
                GetRewardUtil.requestReward(GetRewardUtil.RewardType.APP_SHARE, 0, 0);
            }
        };

        PatchManager.checkPatch();
        readerHelper = new RJReaderHelper(this);

        // The initial state is set before the listener is attached, so syncing from
        // EyeShieldManager does not fire the listener or its toast.
        tbEyeSwitch.setChecked(EyeShieldManager.getInstance().isEnabled());
        tbEyeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EyeShieldManager.getInstance().setEnabled(isChecked);
                // Only turning the switch off shows a toast.
                if (!isChecked) {
                    toast("您已关闭护眼提示功能，将不会再有护眼弹窗提醒");
                }
            }
        });
    }

    @Override
    public void initComponentValue() {
        boolean isWifiHint = ErrorDialogUtil.isWifiTipOpen(this);
        if (isWifiHint) {
            viewSwitch.setOpened(true);
        } else {
            viewSwitch.setOpened(false);
        }
        tvVersionValue.setText(String.format(getResources().getString(R.string.me_setting_version_value), DensityUtil2.getVersionName(this)));
        // If an update was found earlier (the flag is saved in onSuccess), the new marker is shown
        // without asking the server. Otherwise request type 24 runs silently, with
        // manualUpdateCheck false, so a failure or an up-to-date result shows no toast.
        boolean isApkUpdate = SharedPrefs.getBoolean(this, "KEY_IS_APK_UPDATE", false);
        if (!isApkUpdate) {
            execute(RequestFactory.create(24), this);
            manualUpdateCheck = false;
            ivNew.setVisibility(View.INVISIBLE);
        } else {
            ivNew.setVisibility(View.VISIBLE);
        }

        // May start a background measurement; see refreshCacheSize.
        refreshCacheSize();

        // The share row's label is replaced only when the cached share data has a non-empty title.
        ShareEntity shareEntity = loadShareEntity();
        if (shareEntity != null && !TextUtils.isEmpty(shareEntity.title)) {
            tvShare.setText(shareEntity.title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK receives the outcome of share screens
        // started from here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_setting_version:
                // Set before the request so onSuccess and onFailure give feedback. Unlike the
                // silent check, this one shows a cancellable loading dialog.
                manualUpdateCheck = true;
                executeLoadingCanStop(RequestFactory.create(24), this);
                break;
            case R.id.rl_person:
                MeUserInfoActivity.start(this);
                break;
            case R.id.rl_safe:
                AccountSecurityActivity.start(this);
                break;
            case R.id.rl_about:
                WebViewActivity.start(this, UrlHelper.appendSubjectId(AppConfig.aboutUsUrl, SubjectEnum.ENGLISH.getSubjectId()));
                break;
            case R.id.rl_mark:
                openMarket();
                break;
            case R.id.rl_share:
                // With a cached share url, the share page opens in a web view. Without one, share
                // content is requested from the server as type 27 and handled in onSuccess.
                ShareEntity shareEntity = loadShareEntity();
                if (shareEntity != null && !TextUtils.isEmpty(shareEntity.url)) {
                    CommonWebViewActivity.start(this, UrlHelper.appendParams(shareEntity.url), true);
                } else {
                    executeLoadingCanStop(RequestFactory.create(27, 1), this);
                }
                break;
            case R.id.rl_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.tv_exit:
                showLogoutDialog();
                break;
            case R.id.tv_exchange_account:
                // This is the last case, so it has no break.
                EventReporter.reportSwitchAccountClick();
                ExchangeAccountActivity.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be injected before initComponentValue and initComponentEvent use the
        // annotated fields. EventBus registration here pairs with the unregister call in
        // onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_setting_activity);
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        initComponentValue();
        initComponentEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because readerHelper is assigned in initComponentEvent, not when the object is
        // built.
        if (readerHelper != null) {
            readerHelper.release();
        }

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LoginEvent event) {
        // Only LOGIN_OUT is handled. The local logout runs only when readerHelper.logoutReader()
        // returns true; otherwise nothing further happens here.
        switch (event.type) {
            case LOGIN_OUT:
                if (readerHelper.logoutReader()) {
                    logout();
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, String msg) {
        hideLoadingDialog();
        // Failure messages are shown only while manualUpdateCheck is true. The loading dialog is
        // hidden in every case.
        if (manualUpdateCheck) {
            toast(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPwdRedPoint();
    }

    @Override
    public void onSuccess(RequestInfo info, AbsResult result) {
        // A response whose ReaderResult flag is false is reported through its message. Only
        // successful responses are dispatched by request type, and the loading dialog is hidden at
        // the end either way.
        if (!((ReaderResult) result).getR()) {
            toast(result.getMsg());
        } else {
            int requestId = info.getType();
            switch (requestId) {
                case 24:
                    ApkVersionInfoEntity entity = (ApkVersionInfoEntity) result.getT();
                    int code = DensityUtil2.getVersionCode(this);
                    // The update prompt appears only when the server's version_code exceeds the
                    // installed one, for example installed 10 and server 12. In that case the
                    // marker is shown, the flag is saved so later visits skip the automatic check,
                    // and ApkUpdateActivity opens. An equal or lower code, or a null entity, hides
                    // the marker and shows a toast only on a manual check.
                    if (entity != null && code < entity.version_code) {
                        ivNew.setVisibility(View.VISIBLE);
                        SharedPrefs.putBoolean(this, "KEY_IS_APK_UPDATE", true);
                        ApkUpdateActivity.start(context, entity);
                    } else {
                        ivNew.setVisibility(View.INVISIBLE);
                        if (manualUpdateCheck) {
                            DensityUtil2.showToast(this, "当前已经是最新版本");
                        }
                    }
                    break;
                case 27:
                    List<SocializeShareEntity> entitys = (List<SocializeShareEntity>) result.getT();
                    if (entitys != null && entitys.size() > 0) {
                        for (SocializeShareEntity shareEntity : entitys) {
                            // Each share url first gets the English subject id and then the source
                            // tag sz, in that order, before the list is prepared.
                            String url = UrlHelper.appendSubjectId(shareEntity.share_url, SubjectEnum.ENGLISH.getSubjectId());
                            shareEntity.share_url = UrlHelper.appendSource(url, "sz");
                        }
                        ShareUtil.prepareShareList(entitys);
                        // A single entry is shared with ShareHelper.shareSingle; two or more go to
                        // ShareHelper.shareList.
                        if (entitys.size() == 1) {
                            ShareHelper.shareSingle(entitys.get(0), this, shareHelper);
                        } else {
                            ShareHelper.shareList(entitys, this, shareHelper);
                        }
                    } else {
                        // A null or empty list is reported with a toast.
                        toast("分享内容获取失败，请重试！");
                    }
                    break;
            }
        }
        hideLoadingDialog();
    }

}
