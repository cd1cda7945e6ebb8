/*
 * Handles Umeng share callbacks for the app's share boards. When a share starts, it checks that
 * the target platform's client is installed, and if it is not, it shows a toast and stops.
 * Otherwise it reports the share event and sends a reward request through RequestExecutor. The
 * result, error and cancel callbacks do nothing, so the reward request goes out at start whatever
 * the share's outcome.
 */
package com.pelbelor.xxxx.aphone.common.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.util.EventReporter;

import java.util.List;

import zhl.common.base.AppContextHolder;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestFactory;

public class DefaultShareListener implements UMShareListener {
    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";
    private static final String APP_CODE = "2008";
    private String userId;
    /**
     * userId and eventName go unchanged to EventReporter; an empty eventName turns event reporting
     * off, while the install check and reward request still run.
     */
    private String eventName;

    public DefaultShareListener(String userId, String eventName) {
        this.userId = userId;
        this.eventName = eventName;
    }

    @Override
    public void onStart(final SHARE_MEDIA platform) {
        // Any exception from the install check, report or request is caught here and dropped, so
        // it never propagates back into the share SDK's callback.
        try {
            // The toast is posted through runOnUIThread so it does not depend on the calling
            // thread; returning here skips both the event report and the reward request.
            if (!isPlatformInstalled(platform)) {
                OwnApplicationLike.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppContextHolder.getInstance().getContext(), "未安装" + platformShortName(platform) + "客户端", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            if (!TextUtils.isEmpty(eventName)) {
                EventReporter.reportShare(userId, eventName, platformName(platform));
            }

            Request shareReward = RequestFactory.create(770, 2000);
            // The request carries this listener's hash code as its tag, so requests from different
            // listener instances can be told apart by tag.
            shareReward.setTag(this.hashCode());
            RequestExecutor.execute(shareReward);
        } catch (Exception e) {
        }

    }

    /**
     * Names used in the install toast: WeChat moments shares the WeChat client and QZone the QQ
     * client; an unlisted platform gives "", leaving the toast with no name.
     */
    private String platformShortName(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "微信";
            case QQ:
            case QZONE:
                return "QQ";
            case DINGTALK:
                return "钉钉";
        }
        return "";
    }

    /**
     * Distinct names per target, reported as the share platform; an unlisted platform reports "".
     */
    private String platformName(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case DINGTALK:
                return "钉钉";
        }
        return "";
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Scans every installed package for the DingTalk package name. A null package list gives
     * false, but any exception gives true, so an error lets the share proceed instead of stopping
     * it with a toast.
     */
    public static boolean isDingTalkInstalled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pName = pinfo.get(i).packageName;
                    if (pName.equals(DINGTALK_PACKAGE)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            return true;
        }

    }

    private boolean isPlatformInstalled(SHARE_MEDIA share_media) {

        // DingTalk is checked by the package scan; every other platform goes through
        // UMShareAPI.isInstall.
        if (share_media.equals(SHARE_MEDIA.DINGTALK)) {
            return isDingTalkInstalled(AppContextHolder.getInstance().getContext());
        } else if (share_media.equals(SHARE_MEDIA.QZONE)) {
            // QQ空间使用QQ客户端
            share_media = SHARE_MEDIA.QQ;
        }
        return UMShareAPI.get(AppContextHolder.getInstance().getContext()).isInstall(AppContextHolder.getInstance().getContext(), share_media);
    }
}
