/*
 * Shows a book video's title and url as text, with an extra caption line when captions are
 * requested. start puts the video entity and the caption flag into the intent. onCreate reads them
 * back and leaves the text empty when no video was passed.
 */
package com.pelbelor.xxxx.aphone.common.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.qiaokao.entity.BookVideoEntity;
import com.pelbelor.xxxx.aphone.util.JumpUtil;

import zhl.common.base.BaseActivity;

/**
 * Plays a book's video, with or without captions. Shows what it was handed.
 */
public class CommonVideoPlayActivity extends BaseActivity {
    private static final String KEY_VIDEO = "video";
    private static final String KEY_CAPTION = "show_caption";

    public static void start(Context context, BookVideoEntity video, boolean showCaption) {
        Intent intent = new Intent(context, CommonVideoPlayActivity.class)
                .putExtra(KEY_VIDEO, video).putExtra(KEY_CAPTION, showCaption);
        JumpUtil.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookVideoEntity video = (BookVideoEntity) getIntent().getSerializableExtra(KEY_VIDEO);
        TextView view = new TextView(this);
        if (video != null) {
            // The caption flag defaults to true here, so an intent without it still shows the
            // caption line.
            view.setText(video.video_title + "\n" + video.video_url
                    + (getIntent().getBooleanExtra(KEY_CAPTION, true) ? "\n字幕" : ""));
        }
        setContentView(view);
    }
}
