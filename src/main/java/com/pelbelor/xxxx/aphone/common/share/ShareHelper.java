/*
 * Builds and opens Umeng share actions. Public entry points choose a platform list, either a fixed
 * array or one derived from numeric config types (1 QQ, 2 QZone, 3 WeChat, 4 WeChat moments, 5
 * DingTalk). They attach a callback, which in most entry points falls back to the shared
 * DefaultShareListener, and fill in content built from SocializeShareEntity objects. buildContent,
 * buildWeb and buildImage turn one entity into either a web page with a thumbnail or a bare image,
 * and setMultiContents picks per-platform content from a list of entities. Every entry point casts
 * the given Context to Activity, so callers must pass an Activity.
 */
package com.pelbelor.xxxx.aphone.common.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pelbelor.xxxx.aphone.common.entity.SocializeShareEntity;

import java.util.ArrayList;
import java.util.List;

import zhl.common.utils.ClickUtil;

public class ShareHelper {

    /**
     * The board shows platforms in this array's order.
     */
    public static final SHARE_MEDIA[] DEFAULT_PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.DINGTALK, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    /**
     * Shorter board with one entry per client: WeChat, QQ and DingTalk, without moments or QZone.
     */
    public static final SHARE_MEDIA[] SHORT_PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.DINGTALK};

    /**
     * Display order used by shareWithPlatforms when it is given an empty type array.
     */
    public static final SHARE_MEDIA[] ORDERED_PLATFORMS = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.DINGTALK};

    /**
     * Shared by every call that gets no listener. Its empty userId and eventName mean no share
     * event is reported, though its onStart still checks installation and sends the reward
     * request. The field is not final, so reassigning it changes the default for all later calls.
     */
    public static UMShareListener DEFAULT_LISTENER = new DefaultShareListener("", "");

    public static void shareWithDefaultBoard(SocializeShareEntity entity, Context activity) {
        new ShareAction((Activity) activity).setDisplayList(DEFAULT_PLATFORMS).setCallback(DEFAULT_LISTENER).setContentList(buildContent(entity, (Activity) activity)).open();

    }

    public static void shareWithListenerBoard(SocializeShareEntity entity, Context activity, UMShareListener listener) {
        new ShareAction((Activity) activity).setDisplayList(DEFAULT_PLATFORMS).setCallback(listener == null ? DEFAULT_LISTENER : listener).setContentList(buildContent(entity, (Activity) activity)).open();

    }

    public static void shareFromView(SocializeShareEntity entity, Context activity, UMShareListener listener, View view) {
        // withShareBoardDirection ties the board to the given view.
        new ShareAction((Activity) activity).setDisplayList(DEFAULT_PLATFORMS).setCallback(listener == null ? DEFAULT_LISTENER : listener).setContentList(buildContent(entity, (Activity) activity)).withShareBoardDirection(view, 0).open();
    }

    public static void shareWithShortBoard(SocializeShareEntity entity, Context activity, UMShareListener listener) {
        new ShareAction((Activity) activity).setDisplayList(SHORT_PLATFORMS).setCallback(listener == null ? DEFAULT_LISTENER : listener).setContentList(buildContent(entity, (Activity) activity)).open();

    }

    /**
     * The board shows one platform per entity, in list order, mapped from config_type; entities
     * with types outside 1 to 5 add no platform. The listener is set exactly as given, with no
     * default fallback.
     */
    public static void shareMultiWithBoard(List<SocializeShareEntity> entities, Context activity, UMShareListener listener) {
        ShareAction shareAction = new ShareAction((Activity) activity).setCallback(listener);
        SHARE_MEDIA[] platforms = mediasFromEntities(entities);
        // setMultiContents must receive the same array that setDisplayList gets, because contents
        // are paired with platforms by position.
        setMultiContents(entities, shareAction, (Activity) activity, platforms);
        shareAction.setDisplayList(platforms);
        shareAction.open();
    }

    public static void shareMultiDefault(List<SocializeShareEntity> entities, Context activity) {
        ShareAction shareAction = new ShareAction((Activity) activity).setDisplayList(DEFAULT_PLATFORMS).setCallback(DEFAULT_LISTENER);
        setMultiContents(entities, shareAction, (Activity) activity, DEFAULT_PLATFORMS);
        shareAction.open();
    }

    public static void shareMultiWithListener(List<SocializeShareEntity> entities, Context activity, UMShareListener listener) {
        ShareAction shareAction = new ShareAction((Activity) activity).setDisplayList(DEFAULT_PLATFORMS).setCallback(listener == null ? DEFAULT_LISTENER : listener);
        setMultiContents(entities, shareAction, (Activity) activity, DEFAULT_PLATFORMS);
        shareAction.open();
    }

    /**
     * 按配置类型为各平台设置分享内容，未配置的平台使用第一条内容
     */
    private static void setMultiContents(List<SocializeShareEntity> entities, ShareAction shareAction, Activity activity, SHARE_MEDIA[] platforms) {
        // entities must be non-empty: entities.get(0) fails on an empty list, and the first
        // entity's content is the fallback for any platform without its own.
        ShareContent allContent = buildContent(entities.get(0), activity);
        ShareContent wechat = null;
        ShareContent friendCircle = null;
        ShareContent qq = null;
        ShareContent qzone = null;
        ShareContent ding = null;
        // A later entity with the same config_type replaces the earlier one's content; an entity
        // with a type outside 1 to 5 only matters as the fallback when it comes first.
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).config_type == 1) {
                qq = buildContent(entities.get(i), activity);
            } else if (entities.get(i).config_type == 2) {
                qzone = buildContent(entities.get(i), activity);
            } else if (entities.get(i).config_type == 3) {
                wechat = buildContent(entities.get(i), activity);
            } else if (entities.get(i).config_type == 4) {
                friendCircle = buildContent(entities.get(i), activity);
            } else if (entities.get(i).config_type == 5) {
                ding = buildContent(entities.get(i), activity);
            }
        }

        // The board pairs contents with its platforms by position.
        ShareContent[] contents = new ShareContent[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            // Any platform other than the four named here takes the DingTalk content. Example:
            // entities [A type 3, B type 1] with DEFAULT_PLATFORMS give [A, A, A, B, A]: WeChat
            // gets A, QQ gets B, and moments, DingTalk and QZone have no match and get the
            // fallback A.
            ShareContent content = platforms[i] == SHARE_MEDIA.WEIXIN ? wechat : platforms[i] == SHARE_MEDIA.WEIXIN_CIRCLE ? friendCircle
                    : platforms[i] == SHARE_MEDIA.QQ ? qq : platforms[i] == SHARE_MEDIA.QZONE ? qzone : ding;
            contents[i] = content == null ? allContent : content;
        }
        shareAction.setContentList(contents);
    }

    /**
     * Same as shareWithListenerBoard: full default board, with a null listener falling back to the
     * default.
     */
    public static void shareSingle(SocializeShareEntity entity, Context activity, UMShareListener listener) {
        shareWithListenerBoard(entity, activity, listener);
    }

    public static void shareList(List<SocializeShareEntity> entities, Context activity, UMShareListener listener) {
        shareMultiWithListener(entities, activity, listener);
    }

    public static void shareToPlatform(SocializeShareEntity entity, SHARE_MEDIA platform, Context activity, UMShareListener listener) {
        // Shares straight to one platform without opening a board. It always sends a web page
        // built by buildWeb, even when the entity has an image and no share_url, whereas
        // buildContent would send just the image.
        new ShareAction((Activity) activity).setPlatform(platform).withMedia(buildWeb(activity, entity)).setCallback(listener == null ? DEFAULT_LISTENER : listener).share();
    }

    public static void shareWithPlatforms(SocializeShareEntity entity, int[] platformTypes, Context activity, UMShareListener listener) {
        ShareAction shareAction = new ShareAction((Activity) activity).setCallback(listener == null ? DEFAULT_LISTENER : listener).setContentList(buildContent(entity, (Activity) activity));
        // platformTypes must be non-null. An empty array shows ORDERED_PLATFORMS; otherwise the
        // types map through mediasFromTypes in the given order, and unknown types are dropped.
        if (platformTypes.length == 0) {
            shareAction.setDisplayList(ORDERED_PLATFORMS);
        } else {
            shareAction.setDisplayList(mediasFromTypes(platformTypes));
        }
        shareAction.open();
    }

    /*
    没有分享链接但有图片时只分享图片，否则分享网页
    */
    private static ShareContent buildContent(SocializeShareEntity shareEntity, Activity activity) {
        ShareContent shareContent = new ShareContent();
        // Only an empty share_url together with a non-empty image_url gives a bare image. An
        // entity with a drawable but no share_url still becomes a web page, with the drawable as
        // its thumbnail.
        if (TextUtils.isEmpty(shareEntity.share_url) && !TextUtils.isEmpty(shareEntity.image_url)) {
            shareContent.mMedia = buildImage(activity, shareEntity);
        } else {
            shareContent.mMedia = buildWeb(activity, shareEntity);
        }
        return shareContent;
    }

    private static UMWeb buildWeb(Context context, SocializeShareEntity shareEntity) {
        UMWeb web = new UMWeb(shareEntity.share_url);
        web.setTitle(shareEntity.title);
        web.setDescription(shareEntity.content);
        UMImage image = buildImage(context, shareEntity);
        // buildImage returns null when the entity has no usable image, and the page is then sent
        // without a thumbnail.
        if (image != null) {
            web.setThumb(image);
        }
        return web;
    }

    private static UMImage buildImage(Context context, SocializeShareEntity shareEntity) {

        if (!ClickUtil.isEmpty(shareEntity.image_url)) {
            if (shareEntity.image_url.contains("http://") || shareEntity.image_url.contains("https://")) {
                return new UMImage(context, shareEntity.image_url);
            } else {
                // 非网络地址时按 Base64 图片数据处理，带前缀时取逗号后的部分
                String[] array = shareEntity.image_url.split(",");
                // When a prefix and a comma come first, the part after the first comma is decoded
                // and text after any second comma is ignored. A string of only commas splits to an
                // empty array and falls through to return null. Base64.decode throws
                // IllegalArgumentException on malformed data, and that reaches the caller.
                if (array.length > 1) {
                    byte[] bytes = Base64.decode(array[1], Base64.DEFAULT);
                    return new UMImage(context, bytes);
                } else if (array.length == 1) {
                    byte[] bytes = Base64.decode(array[0], Base64.DEFAULT);
                    return new UMImage(context, bytes);
                }
            }
        } else if (!ClickUtil.isEmpty(shareEntity.drawable)) {
            return new UMImage(context, shareEntity.drawable);
        }
        return null;
    }


    public static SHARE_MEDIA mediaFromConfigType(int configType) {
        // An unknown config type maps to WeChat moments here, whereas mediasFromEntities and
        // mediasFromTypes drop unknown types.
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
        switch (configType) {
            case 1:
                media = SHARE_MEDIA.QQ;
                break;
            case 2:
                media = SHARE_MEDIA.QZONE;
                break;
            case 3:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case 4:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 5:
                media = SHARE_MEDIA.DINGTALK;
                break;
        }
        return media;
    }

    /**
     * Keeps entity order and duplicates: types [3, 1, 3] give [WEIXIN, QQ, WEIXIN].
     */
    private static SHARE_MEDIA[] mediasFromEntities(List<SocializeShareEntity> entities) {
        List<SHARE_MEDIA> medias = new ArrayList<>();
        for (SocializeShareEntity socializeShareEntity : entities) {
            switch (socializeShareEntity.config_type) {
                case 1:
                    medias.add(SHARE_MEDIA.QQ);
                    break;
                case 2:
                    medias.add(SHARE_MEDIA.QZONE);
                    break;
                case 3:
                    medias.add(SHARE_MEDIA.WEIXIN);
                    break;
                case 4:
                    medias.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case 5:
                    medias.add(SHARE_MEDIA.DINGTALK);
                    break;
            }
        }
        SHARE_MEDIA[] result = new SHARE_MEDIA[medias.size()];
        for (int i = 0; i < medias.size(); i++) {
            result[i] = medias.get(i);
        }
        return result;
    }

    /**
     * Same mapping over a raw int array: [5, 9, 2] gives [DINGTALK, QZONE].
     */
    private static SHARE_MEDIA[] mediasFromTypes(int[] configTypes) {
        List<SHARE_MEDIA> medias = new ArrayList<>();
        for (int i = 0; i < configTypes.length; i++) {
            switch (configTypes[i]) {
                case 1:
                    medias.add(SHARE_MEDIA.QQ);
                    break;
                case 2:
                    medias.add(SHARE_MEDIA.QZONE);
                    break;
                case 3:
                    medias.add(SHARE_MEDIA.WEIXIN);
                    break;
                case 4:
                    medias.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case 5:
                    medias.add(SHARE_MEDIA.DINGTALK);
                    break;
            }
        }
        SHARE_MEDIA[] result = new SHARE_MEDIA[medias.size()];
        for (int i = 0; i < medias.size(); i++) {
            result[i] = medias.get(i);
        }
        return result;
    }


    //======================第三方初始化=======================================================

    public static void setWeixinAppIds(String weixinAppId, String weixinSecret) {
        // These setters pass credentials straight to PlatformConfig with no checks of their own.
        PlatformConfig.setWeixin(weixinAppId, weixinSecret);
    }

    public static void setQQZoneAppIds(String qqAppId, String qzoneSecret) {
        PlatformConfig.setQQZone(qqAppId, qzoneSecret);
    }

    /**
     * Weibo is configured here, though none of this class's platform arrays lists it.
     */
    public static void setWeiboAppKeys(String appKey, String secret, String url) {
        PlatformConfig.setSinaWeibo(appKey, secret, url);
    }

    public static void setDingAppKey(String appKey) {
        PlatformConfig.setDing(appKey);
    }

}
