/*
 * Runs third-party login through Umeng. login asks UMShareAPI for the platform's user info, and
 * the umAuthListener field turns the returned key/value map into a ThreeLoginEntity that it hands
 * to the ThreeLoginCallback. QQ and WeChat fill openid from different keys, and app_id from the
 * IDs given to the four-argument constructor; the two-argument constructor leaves those IDs null.
 * release2 releases the SDK and drops the callback, so any results that come in after it are
 * logged but not delivered.
 */
package com.pelbelor.xxxx.aphone.common.share;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelbelor.xxxx.aphone.common.entity.ThreeLoginEntity;

import java.util.Iterator;
import java.util.Map;

import zhl.common.base.BaseActivity;
import zhl.common.utils.LogUtil;

public class ThreeLoginHelper {

    private Activity activity;
    private ThreeLoginCallback listener;
    private String qqAppId;
    private String weixinAppId;

    public ThreeLoginHelper(Activity activity, ThreeLoginCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public ThreeLoginHelper(Activity activity, ThreeLoginCallback listener, String qqAppId, String weixinAppId) {
        this.activity = activity;
        this.listener = listener;
        this.qqAppId = qqAppId;
        this.weixinAppId = weixinAppId;
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The activity must be a BaseActivity, or the cast below throws ClassCastException as
            // soon as authorization starts.
            LogUtil.log("ThreeLoginHelp onStart：  授权开始回调");
            //隐藏父Activity的加载弹框
            ((BaseActivity) activity).hideLoadingDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.log("ThreeLoginHelp onComplete：  完成   ");
            logMap(data);
            ThreeLoginEntity entity = new ThreeLoginEntity();
            // QQ's openid comes from the "uid" key. Platforms other than QQ and WeChat leave
            // openid and app_id unset.
            switch (platform) {
                case QQ:
                    entity.openid = data.get("uid");
                    entity.app_id = qqAppId;
                    break;
                case WEIXIN:
                    entity.openid = data.get("openid");
                    entity.app_id = weixinAppId;
                    break;
            }
            entity.uid = data.get("unionid");
            entity.accesstoken = data.get("accessToken");
            entity.refreshtoken = data.get("refreshToken");
            // Long.valueOf throws NumberFormatException if "expiration" is missing or not numeric,
            // and the callback is then never called.
            entity.expiration = Long.valueOf(data.get("expiration"));

            entity.name = data.get("name");
            entity.city = data.get("city");
            entity.name = data.get("name");
            entity.province = data.get("province");
            entity.country = data.get("country");
            // A switch on a null String throws NullPointerException, so a map without "gender"
            // also ends here without a callback. "男" (male) gives 1, "女" (female) gives 2, and
            // anything else gives 0.
            switch (data.get("gender")) {
                case "男":
                    entity.sex = 1;
                    break;
                case "女":
                    entity.sex = 2;
                    break;
                default:
                    entity.sex = 0;
                    break;
            }
            entity.iconurl = data.get("iconurl");
            if (listener != null) {
                listener.onThreeComplete(platform, entity);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtil.log("ThreeLoginHelp onError： " + " 错误码：" + action);
            if (listener != null) {
                listener.onThreeError();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtil.log("ThreeLoginHelp onCancel");
            if (listener != null) {
                listener.onThreeCancel();
            }
        }
    };

    /**
     * Results arrive on umAuthListener, which reads the helper's current activity, app IDs and
     * listener at callback time.
     */
    public void login(SHARE_MEDIA platform) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, umAuthListener);
    }


    // 只记录返回的键名，不把令牌等授权数据写入日志
    private void logMap(Map<String, String> data) {
        Iterator it = data.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            LogUtil.log(key);
        }
    }

    /**
     * After this the listener is null, so later callbacks are only logged; logging in again with a
     * callback needs a new helper.
     */
    public void release2() {
        UMShareAPI.get(activity).release();
        if (listener != null) {
            listener = null;
        }
    }

    public interface ThreeLoginCallback {
        void onThreeComplete(SHARE_MEDIA platform, ThreeLoginEntity data);

        void onThreeCancel();

        void onThreeError();
    }
}
