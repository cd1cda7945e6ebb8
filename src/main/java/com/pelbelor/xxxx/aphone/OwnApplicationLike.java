package com.pelbelor.xxxx.aphone;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.gson.JsonObject;
import com.pelbelor.xxxx.aphone.entity.NewUserBookInfoEntity;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.poc.RequestIds;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.request.AbsResult;

/**
 * The app's Application, named by the manifest. It registers the request ids once, sets up Fresco,
 * keeps the signed-in user and runs work on the main thread for code off it.
 */
public class OwnApplicationLike extends OauthApplicationLike {
    private static volatile UserEntity userInfo;
    private static volatile int editionId;

    @Override
    public void onCreate() {
        RequestIds.registerAll();
        userInfo = null;
        // The image pipeline of every SimpleDraweeView, in its Java-only form (no native decoder
        // or memory, which the JVM host lacks).
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build(), null, false);
        super.onCreate();
    }

    /** The user the sign-in returned becomes the app's user. */
    @Override
    protected void onSignedIn(JsonObject user) {
        loginUser(AbsResult.getGsonConverter().fromJson(user, UserEntity.class));
    }

    /** The signed-in user, null before sign-in. */
    public static UserEntity getUserInfo() {
        return userInfo;
    }

    /** The signed-in user's textbook of this subject, null when there is none or nobody is signed in. */
    public static NewUserBookInfoEntity getBook(int subjectId) {
        UserEntity user = userInfo;
        if (user == null || user.books == null) {
            return null;
        }
        for (NewUserBookInfoEntity book : user.books) {
            if (book != null && book.subject_id == subjectId) {
                return book;
            }
        }
        return null;
    }

    /**
     * Whether the app runs as the HYW edition, whose stored lessons, papers and dubbing are kept
     * apart per textbook edition: a setting, the system property zhl.hyw ("true"), off by default.
     */
    public static boolean isHYW() {
        return Boolean.getBoolean("zhl.hyw");
    }

    /** Keeps the given user (with its changed fields) as the signed-in user. */
    public static void loginUser(UserEntity user) {
        userInfo = user;
    }

    /** Signs the user out: the session and the kept user are dropped. */
    public static void loginOut(android.app.Activity activity) {
        userInfo = null;
        signOut();
    }

    public static void runOnUIThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void runOnUIThreadDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** The English textbook edition the user picked last (its lessons and dubbing are stored under it). */
    public static void setEditionId(int id) {
        editionId = id;
    }

    public static int getEditionId() {
        return editionId;
    }

    /** A drawable of the app's resources. */
    public static Drawable getAppDrawable(int resId) {
        return getOauthApplicationContext().getResources().getDrawable(resId);
    }

    /** A string of the app's resources. */
    public static String getStr(int resId) {
        return getOauthApplicationContext().getString(resId);
    }
}
