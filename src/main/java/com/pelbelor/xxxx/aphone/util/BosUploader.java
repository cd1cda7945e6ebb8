/*
 * Uploads a local file or Base64 data to Baidu BOS and reports the object's URL through
 * UploadCallback. uploadMedia and uploadFile each start a thread that, while holding the class
 * lock, fetches temporary session credentials for the type's bucket path from the API host. That
 * thread then rebuilds the shared static bosClient and calls uploadObjectAsync, so credentials are
 * always loaded before an upload starts. uploadObjectAsync reads the client and pathPrefix at once
 * and uploads on a second thread. That thread picks bucket and object key by type and puts the
 * object. It then hands the URL, with its query string removed, or the error message to
 * OwnApplicationLike.runOnUIThread.
 */
package com.pelbelor.xxxx.aphone.util;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.entity.JSMediaParamEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownServiceException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.ApiUrlConfig;
import zhl.common.utils.HashUtils;

public class BosUploader {

    public static final String COMMON_ENDPOINT = "https://media-cdn.example";
    /**
     * Used only to build COMMON_TYPE object keys. uploadMedia rewrites it on each call; uploadFile
     * leaves it as it was, starting from "zhledu/".
     */
    private static String pathPrefix = "zhledu/";

    static String getPathPrefix() {
        return pathPrefix;
    }

    private static final String ZCCG_HOST = "bj.bcebos.com";
    public static final String ZCCG_TYPE = "TypeZCCG";
    public static final String ZCCG_BUCKET = "zhledu";
    public static final String ZCCG_REGION = "bj";
    public static final String ZCCG_BUCKET_PATH = ZCCG_BUCKET + "/" + ZCCG_REGION;
    public static final String ZCCG_CDN_ENDPOINT = "https://media-cdn.example";
    private static String ZCCG_OBJECT_PREFIX = "zhledu/chinese/handwriting/";

    private static final String OCR_HOST = "bj.bcebos.com";
    public static final String OCR_TYPE = "TypeOCR";
    public static final String OCR_BUCKET = "zhledu";
    public static final String OCR_REGION = "bj";
    public static final String OCR_BUCKET_PATH = OCR_BUCKET + "/" + OCR_REGION;
    public static final String OCR_ENDPOINT = "https://media-cdn.example";
    private static String OCR_OBJECT_PREFIX = "zhledu/member/card-activate/";

    private static final String MOUTH_HAND_HOST = "bj.bcebos.com";
    public static final String MOUTH_HAND_TYPE = "TypeMouthHand";
    public static final String MOUTH_HAND_BUCKET = "zhledu";
    public static final String MOUTH_HAND_REGION = "bj";
    public static final String MOUTH_HAND_BUCKET_PATH = MOUTH_HAND_BUCKET + "/" + MOUTH_HAND_REGION;
    public static final String MOUTH_HAND_ENDPOINT = "https://media-cdn.example";
    private static String MOUTH_HAND_OBJECT_PREFIX = "zhledu/math/handwriting/";

    private static final String MOUTH_HAND_HOST_SECONDARY = "bj.bcebos.com";


    /**
     * Shared by every upload and replaced by initBosClient on each uploadMedia or uploadFile call,
     * under the BosUploader.class lock.
     */
    private static BosClient bosClient;

    private static final String BAIDU_KEY_PATH = "/baiduyun/baiduboskey/";

    public static final String AI_TYPE = "TypeAI";
    public static final String AI_BUCKET = "zhlai";
    public static final String AI_REGION = "bd";
    public static final String AI_BUCKET_PATH = AI_BUCKET + "/" + AI_REGION;
    public static final String AI_ENDPOINT = "https://ai-storage.example";
    private static String AI_OBJECT_PREFIX = "auto-correct/";
    private static final String AI_HOST = "bd.bcebos.com";

    public static final String DUB_TYPE = "TypeDUB";
    public static final String DUB_BUCKET = "zhledu";//音频
    public static final String DUB_REGION = "bj";
    public static final String DUB_BUCKET_PATH = DUB_BUCKET + "/" + DUB_REGION;
    public static final String DUB_ENDPOINT = "https://media-cdn.example";
    private static String DUB_OBJECT_PREFIX = "zhledu/english/dub-record/";
    private static final String DUB_HOST = "bj.bcebos.com";

    public static final String PPT_TYPE = "TypePPT";
    public static final String PPT_BUCKET = "zhledu";//上传ppt文件
    public static final String PPT_REGION = "bj";
    public static final String PPT_BUCKET_PATH = PPT_BUCKET + "/" + PPT_REGION;
    public static final String PPT_ENDPOINT = "https://media-cdn.example";
    private static String PPT_OBJECT_PREFIX = "zhledu/english/feedback/courseware/";
    private static final String PPT_HOST = "bj.bcebos.com";

    public static final String COMMON_TYPE = "TypeCommon";
    public static final String COMMON_BUCKET = "zhledu";
    public static final String COMMON_REGION = "bj";
    public static final String COMMON_BUCKET_PATH = COMMON_BUCKET + "/" + COMMON_REGION;
    /**
     * onSuccess gets the object URL without its query string; onFail gets the exception's message.
     */
    public interface UploadCallback {
        void onSuccess(String msg);
        void onFail(String msg);
    }

    /**
     * Reads client and prefix on the calling thread, before starting the worker. A later
     * initBosClient call therefore cannot swap the client this upload uses.
     */
    private static void uploadObjectAsync(final String type,final String content, final UploadCallback callback, final JSMediaParamEntity mediaParamEntity) {
        final BosClient client = bosClient;
        final String prefix = getPathPrefix();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String default_bucket;
                String objectKey;
                switch (type) {
                    case BosUploader.ZCCG_TYPE:
                        default_bucket = BosUploader.ZCCG_BUCKET;
                        objectKey = ZCCG_OBJECT_PREFIX;
                        break;
                    case BosUploader.OCR_TYPE:
                        default_bucket = BosUploader.OCR_BUCKET;
                        objectKey = OCR_OBJECT_PREFIX;
                        break;
                    case BosUploader.MOUTH_HAND_TYPE:
                        default_bucket = BosUploader.MOUTH_HAND_BUCKET;
                        objectKey = MOUTH_HAND_OBJECT_PREFIX;
                        break;
                    case BosUploader.AI_TYPE:
                        default_bucket = BosUploader.AI_BUCKET;
                        objectKey = AI_OBJECT_PREFIX;
                        break;
                    case BosUploader.DUB_TYPE:
                        default_bucket = BosUploader.DUB_BUCKET;
                        objectKey = DUB_OBJECT_PREFIX + "a_" + UUID.randomUUID().toString().trim().replaceAll("-", "") + ".m4a";
                        break;
                    case BosUploader.PPT_TYPE:
                        default_bucket = BosUploader.PPT_BUCKET;
                        objectKey = PPT_OBJECT_PREFIX;
                        break;
                    case BosUploader.COMMON_TYPE:
                        default_bucket = BosUploader.COMMON_BUCKET;
                        if (mediaParamEntity != null) {
                            // fileExtension is appended as is, so ".jpg" gives prefix + "a_<32
                            // hex>.jpg"; with no entity there is no extension.
                            objectKey = prefix + "a_" + UUID.randomUUID().toString().trim().replaceAll("-", "") + mediaParamEntity.fileExtension;
                        } else {
                            objectKey = prefix + "a_" + UUID.randomUUID().toString().trim().replaceAll("-", "");
                        }
                        break;
                    // Unknown types upload to the AI bucket under the AI prefix, though
                    // initBosClient set no endpoint for them.
                    default:
                        default_bucket = BosUploader.AI_BUCKET;
                        objectKey = AI_OBJECT_PREFIX;
                }
                try {
                    // Keys for the other types are a hash of the millisecond clock and a random
                    // UUID.
                    if (!type.equals(BosUploader.DUB_TYPE) && !type.equals(BosUploader.COMMON_TYPE)) {
                        objectKey = objectKey + HashUtils.hash("" + System.currentTimeMillis() + UUID.randomUUID());
                    }

                    // 以下对象相关的Api尽量在客户端签名、服务端创建STS临时访问密钥的方式使用
                    PutObjectResponse putObjectFromFileResponse = null;
                    //如果data参数不为空，且dataType参数为1，则上传byte数组，否则上传文件
                    if (mediaParamEntity != null && !TextUtils.isEmpty(mediaParamEntity.dataType) && mediaParamEntity.dataType.equals("1") && !TextUtils.isEmpty(mediaParamEntity.data)) {
                        //上传二进制数组byte[]
                        byte[] bytes = Base64.decode(mediaParamEntity.data, Base64.DEFAULT);
                        putObjectFromFileResponse = client.putObject(default_bucket, objectKey, bytes);
                    } else if (type.equals(BosUploader.PPT_TYPE)){
                        // For PPT, content holds Base64 file data rather than a path.
                        putObjectFromFileResponse = client.putObject(default_bucket, objectKey, Base64.decode(content,Base64.DEFAULT));
                    }else {
                        //上传文件
                        File file = new File(content);
                        // content is taken as a local file path; a missing file surfaces as an
                        // exception caught below and reported through onFail.
                        putObjectFromFileResponse = client.putObject(default_bucket, objectKey, file);
                    }
                    System.out.println("yy----------url:" + client.generatePresignedUrl(default_bucket, objectKey, -1).toString().split("[?]")[0] + "\netag:" + putObjectFromFileResponse.getETag());
                    final String url = client.generatePresignedUrl(default_bucket, objectKey, -1).toString().split("[?]")[0];
                    OwnApplicationLike.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(url);
                        }
                    });
                } catch (BceServiceException e) {
                    notifyFail(callback, e.getMessage());
                    System.out.println("Error ErrorCode: " + e.getErrorCode());
                    System.out.println("Error StatusCode: " + e.getStatusCode());
                    System.out.println("Error Message: " + e.getMessage());
                    System.out.println("Error ErrorType: " + e.getErrorType());
                } catch (BceClientException e) {
                    notifyFail(callback, e.getMessage());
                } catch (Exception e) {
                    notifyFail(callback, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Gives the "bucket/region" segment placed in the credential request path, e.g. AI_TYPE gives
     * "zhlai/bd"; unknown types give "".
     */
    private static String getBucketPath(String type) {
        switch (type) {
            case BosUploader.ZCCG_TYPE:
                return ZCCG_BUCKET_PATH;
            case BosUploader.OCR_TYPE:
                return OCR_BUCKET_PATH;
            case BosUploader.AI_TYPE:
                return AI_BUCKET_PATH;
            case BosUploader.MOUTH_HAND_TYPE:
                return MOUTH_HAND_BUCKET_PATH;
            case BosUploader.DUB_TYPE:
                return DUB_BUCKET_PATH;
            case BosUploader.PPT_TYPE:
                return PPT_BUCKET_PATH;
            case BosUploader.COMMON_TYPE:
                return COMMON_BUCKET_PATH;
            default:
                return "";
        }
    }

    //初始化bosClient
    public static void initBosClient(String type) throws IOException, JSONException {
        BosClientConfiguration config = new BosClientConfiguration();
        String path = getBucketPath(type);
        // For AI_TYPE this is apiHost + "/baiduyun/baiduboskey/zhlai/bd?token=" + the OAuth access
        // token.
        String url = ApiUrlConfig.getApiHost() + BAIDU_KEY_PATH + path +"?token=" + OauthApplicationLike.getToken().access_token;
        URL httpUrl = new URL(url);
        //得到连接对象
        HttpURLConnection httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
        InputStream bosKeyStream = httpURLConnection.getInputStream();
        String bosKey = IOUtils.readStreamAsString(bosKeyStream, "utf-8");
        JSONObject res = new JSONObject(bosKey);
        String accessKeyId = res.optString("accessKeyId");
        String secretAccessKey = res.optString("secretAccessKey");
        String sessionToken = res.optString("securityToken");

        // optString returns "" for a missing key, so an absent field fails this check.
        // UnknownServiceException is an IOException, which callers catch and pass to onFail.
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(secretAccessKey) || TextUtils.isEmpty(sessionToken)) {
            throw new UnknownServiceException("get accessKeyId or accessKeySecret or securityToken fail!");
        }

        config.setCredentials(new DefaultBceSessionCredentials(accessKeyId, secretAccessKey, sessionToken));
        // An unknown type gets no endpoint here.
        if (AI_TYPE.equals(type)) {
            config.setEndpoint(endpoint(AI_ENDPOINT));
        } else if (ZCCG_TYPE.equals(type)) {
            config.setEndpoint(endpoint(ZCCG_CDN_ENDPOINT));
        } else if (OCR_TYPE.equals(type)) {
            config.setEndpoint(endpoint(OCR_ENDPOINT));
        } else if (MOUTH_HAND_TYPE.equals(type)) {
            config.setEndpoint(endpoint(MOUTH_HAND_ENDPOINT));
        } else if (DUB_TYPE.equals(type)) {
            config.setEndpoint(endpoint(DUB_ENDPOINT));
        } else if (PPT_TYPE.equals(type)) {
            config.setEndpoint(endpoint(PPT_ENDPOINT));
        } else if (COMMON_TYPE.equals(type)) {
            config.setEndpoint(endpoint(COMMON_ENDPOINT));
        }
        // Up to 10 connections, with a 5 000 ms connection timeout.
        config.setMaxConnections(10);
        config.setConnectionTimeoutInMillis(5 * 1000);
        // Overwrites the shared client. Callers hold the class lock through this and the following
        // uploadObjectAsync call, which captures it.
        bosClient = new BosClient(config);
    }

    /**
     * An upload host as set: the setting zhl.bos.endpoint (zhl.bos.ai.endpoint for the AI host)
     * points it at this machine in runs; unset, the host itself.
     */
    private static String endpoint(String host) {
        // Every non-AI type passes the same host string, so one property redirects all of them
        // together.
        return System.getProperty(AI_ENDPOINT.equals(host) ? "zhl.bos.ai.endpoint" : "zhl.bos.endpoint", host);
    }

    /**
     * Routes onFail through runOnUIThread, as the success path does, so both callbacks use the
     * same dispatch.
     */
    private static void notifyFail(final UploadCallback callback, final String msg) {
        OwnApplicationLike.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(msg);
            }
        });
    }

    /**
     * mediaParamEntity must be non-null: headerPath and data are read from it. data becomes the
     * upload content.
     */
    public static void uploadMedia(final String type, final JSMediaParamEntity mediaParamEntity, final UploadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (BosUploader.class) {
                    // Reset on every call: "zhledu/" + headerPath. headerPath is appended as is,
                    // so "x/" gives "zhledu/x/". The upload copies pathPrefix under the same
                    // lock, before another call can change it.
                    pathPrefix = COMMON_BUCKET + "/";
                    pathPrefix += mediaParamEntity.headerPath;
                    // Credentials must be loaded before uploadObjectAsync, because that method
                    // reads bosClient as soon as it is called.
                    initBosClient(type);
                    uploadObjectAsync(type, mediaParamEntity.data, callback, mediaParamEntity);
                    }
                } catch (IOException e) {
                    notifyFail(callback, e.getMessage());
                    e.printStackTrace();
                } catch (JSONException e) {
                    notifyFail(callback, e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Does not touch pathPrefix, so a COMMON_TYPE upload here uses the prefix left by the last
     * uploadMedia call.
     */
    public static void uploadFile(final String type, final String content, final UploadCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    synchronized (BosUploader.class) {
                    initBosClient(type);
                    uploadObjectAsync(type, content, callback, null);
                    }
                } catch (IOException e) {
                    notifyFail(callback, e.getMessage());
                    e.printStackTrace();
                } catch (JSONException e) {
                    notifyFail(callback, e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
