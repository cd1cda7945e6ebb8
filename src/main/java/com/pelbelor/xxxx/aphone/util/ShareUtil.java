package com.pelbelor.xxxx.aphone.util;

import android.text.TextUtils;

import com.pelbelor.xxxx.aphone.common.entity.SocializeShareEntity;

import java.util.Iterator;
import java.util.List;

/**
 * Share entries made ready for the share board.
 */
public class ShareUtil {

    /** Entries without an address are dropped. */
    public static void prepareShareList(List<SocializeShareEntity> entities) {
        Iterator<SocializeShareEntity> iterator = entities.iterator();
        while (iterator.hasNext()) {
            SocializeShareEntity entity = iterator.next();
            if (TextUtils.isEmpty(entity.share_url)) {
                iterator.remove();
            }
        }
    }
}
