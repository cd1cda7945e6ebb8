// Plain stand-in for UMeng's share action (the UMeng SDK and its share service are not here).
// open() shows a board (a list dialog) offering the platforms given to setDisplayList; picking one
// shares to it. share() shares straight to the platform given to setPlatform. A share tells the
// callback onStart then onResult and is kept for reading: getLastShare() gives the last one, and
// getLastBoard() the platforms the last board offered. A board platform gets the content at its
// place in setContentList (the first content where the list is shorter), else the media given to
// withMedia.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ShareMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** One share that went out: the platform and the media shared to it. */
    public static final class Share {
        public final SHARE_MEDIA platform;
        public final ShareMedia media;

        Share(SHARE_MEDIA platform, ShareMedia media) {
            this.platform = platform;
            this.media = media;
        }
    }

    private static Share lastShare;
    private static List<SHARE_MEDIA> lastBoard = Collections.emptyList();

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareContent[] contentList = new ShareContent[0];
    private SHARE_MEDIA platform;
    private ShareMedia media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setContentList(ShareContent... contents) {
        this.contentList = contents;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(ShareMedia media) {
        this.media = media;
        return this;
    }

    /** Where the board is placed; the list dialog here always shows in the middle. */
    public ShareAction withShareBoardDirection(View anchor, int gravity) {
        return this;
    }

    public void open() {
        lastBoard = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(displayList)));
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> shareTo(displayList[which], mediaAt(which)))
                .show();
    }

    public void share() {
        shareTo(platform, media);
    }

    private ShareMedia mediaAt(int boardIndex) {
        if (contentList.length == 0) {
            return media;
        }
        return contentList[boardIndex < contentList.length ? boardIndex : 0].mMedia;
    }

    private void shareTo(SHARE_MEDIA target, ShareMedia shared) {
        if (callback != null) {
            callback.onStart(target);
        }
        lastShare = new Share(target, shared);
        if (callback != null) {
            callback.onResult(target);
        }
    }

    public static Share getLastShare() {
        return lastShare;
    }

    public static List<SHARE_MEDIA> getLastBoard() {
        return lastBoard;
    }
}
