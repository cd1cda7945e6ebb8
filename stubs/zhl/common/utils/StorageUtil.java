/*
 * Stand-in for the maker's framework class zhl.common.utils.StorageUtil (not served by any
 * registry): the app's root directory for its files (the external files directory, else the
 * internal one).
 */
package zhl.common.utils;

import android.content.Context;

import java.io.File;

import zhl.common.oauth.OauthApplicationLike;

public final class StorageUtil {
    private StorageUtil() {
    }

    public static String getRootDir() {
        Context context = OauthApplicationLike.getOauthApplicationContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
