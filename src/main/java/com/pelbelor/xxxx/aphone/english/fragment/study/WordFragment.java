/*
 * Shows one word card and plays its audio on a tap or when a PlayWordEvent carries this word's id.
 * The word and the autoPlay switch travel in the arguments Bundle, so a recreated fragment gets
 * them back in onCreate. The card listens on the default EventBus from onCreate until onDestroy.
 * The static sCurrent points at the card that last started audio and is cleared when that card is
 * destroyed.
 */
package com.pelbelor.xxxx.aphone.english.fragment.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.recite.WordMeaningEntity;
import com.pelbelor.xxxx.aphone.entity.ReciteWordEntity;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;

import de.greenrobot.event.EventBus;
import events.PlayWordEvent;

/**
 * One word card of a module: the word, its phonetics and meanings. With autoPlay the card plays
 * its word's audio when a PlayWordEvent names its word; a tap on the word plays it again.
 * sCurrent is the card that played last.
 */
public class WordFragment extends Fragment {
    /**
     * Written only by play() and reset to null in onDestroy by the card it names, so it never
     * outlives that card.
     */
    public static WordFragment sCurrent;

    private ReciteWordEntity word;
    private boolean autoPlay;

    public static Fragment newInstance(ReciteWordEntity word, boolean autoPlay) {
        WordFragment fragment = new WordFragment();
        Bundle args = new Bundle();
        args.putSerializable("word", word);
        args.putBoolean("autoPlay", autoPlay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        word = (ReciteWordEntity) requireArguments().getSerializable("word");
        autoPlay = requireArguments().getBoolean("autoPlay");
        // Registered here and unregistered in onDestroy, so events can arrive while the view is
        // gone or the fragment is detached.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.word_fragment, container, false);
        TextView wordView = view.findViewById(R.id.tv_word);
        wordView.setText(word.english_text);
        wordView.setOnClickListener(v -> play());
        StringBuilder phonetic = new StringBuilder();
        // Each accent that has a phonetic adds a part, and two spaces go between them, for example
        // "英 /ˈæpl/  美 /ˈæpəl/"; a word with neither shows an empty line.
        if (!TextUtils.isEmpty(word.phonetic_en)) {
            phonetic.append("英 /").append(word.phonetic_en).append("/");
        }
        if (!TextUtils.isEmpty(word.phonetic_am)) {
            phonetic.append(phonetic.length() > 0 ? "  " : "").append("美 /").append(word.phonetic_am).append("/");
        }
        ((TextView) view.findViewById(R.id.tv_phonetic)).setText(phonetic);
        StringBuilder meaning = new StringBuilder();
        if (word.en_word_meaning_en_list != null) {
            for (WordMeaningEntity m : word.en_word_meaning_en_list) {
                meaning.append(meaning.length() > 0 ? "\n" : "").append(m.pos).append(' ').append(m.meaning);
            }
        }
        ((TextView) view.findViewById(R.id.tv_meaning)).setText(meaning);
        return view;
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and calls it on the main thread.
     */
    public void onEventMainThread(PlayWordEvent event) {
        // Only the card whose word id matches plays, and isAdded skips events that come while it
        // is not attached to an activity.
        if (autoPlay && event.wordId == word.id && isAdded()) {
            play();
        }
    }

    private void play() {
        // The word's own audio comes first; phonetic_en_url is used only when audio_url is empty.
        // With both empty, nothing plays and sCurrent keeps its old value.
        String url = !TextUtils.isEmpty(word.audio_url) ? word.audio_url : word.phonetic_en_url;
        if (!TextUtils.isEmpty(url)) {
            sCurrent = this;
            AudioPlayer.getInstance().play(url, null);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (sCurrent == this) {
            sCurrent = null;
        }
        super.onDestroy();
    }
}
