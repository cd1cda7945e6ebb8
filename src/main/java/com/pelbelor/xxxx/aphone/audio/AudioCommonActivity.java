/*
 * Takes a list of audios and the id of the one to start on from the intent, and shows them as
 * plain text, one row each. The row whose full_audio_id matches the given id is marked with "▶ ".
 */
package com.pelbelor.xxxx.aphone.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.common.entity.AudioListEntity;
import com.pelbelor.xxxx.aphone.util.JumpUtil;

import java.util.ArrayList;

import zhl.common.base.BaseActivity;

/**
 * The audio player of a list of audios (a book model's audios), starting at one audio. Shows what
 * it was handed.
 */
public class AudioCommonActivity extends BaseActivity {
    /**
     * Both extras are written by startFromBookTypeMedium and read back in onCreate, so the keys
     * must stay the same in both places.
     */
    private static final String KEY_LIST = "audio_list";
    private static final String KEY_AUDIO_ID = "audio_id";

    public static void startFromBookTypeMedium(Context context, ArrayList<AudioListEntity> list, int audioId) {
        Intent intent = new Intent(context, AudioCommonActivity.class)
                .putExtra(KEY_LIST, list).putExtra(KEY_AUDIO_ID, audioId);
        JumpUtil.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list extra comes back null, and the screen then shows no rows.
        ArrayList<AudioListEntity> list = (ArrayList<AudioListEntity>) getIntent().getSerializableExtra(KEY_LIST);
        // When the id is absent it falls back to 0, so no row is marked unless an audio has
        // full_audio_id 0.
        int audioId = getIntent().getIntExtra(KEY_AUDIO_ID, 0);
        StringBuilder text = new StringBuilder();
        if (list != null) {
            for (AudioListEntity audio : list) {
                // For the chosen audio at position 3 lasting 42 seconds, the row reads "▶ 3.
                // <cn_name> (42s)". Other rows start with two spaces so they line up.
                text.append(audio.full_audio_id == audioId ? "▶ " : "  ")
                        .append(audio.position).append(". ").append(audio.cn_name)
                        .append(" (").append(audio.full_audio_time).append("s)\n");
            }
        }
        TextView view = new TextView(this);
        view.setText(text.toString());
        setContentView(view);
    }
}
