/*
 * Holds the views of fragment_review_word, found by id once when the binding is built: containers,
 * texts, audio images and the rv_word_choose list.
 */
package com.pelbelor.xxxx.aphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.R;

/**
 * Data binding of the fragment_review_word layout.
 */
public class FragmentReviewWordBinding extends LayoutDataBinding {
    public final View llListenAndChoose;
    public final View rlReadAndChoose;
    public final View llSeeAndChoose;
    public final View tvIndetermination;
    /**
     * Three fields here (ivAudioPlay, ivEnAudioPlay, ivAmAudioPlay) are typed ImageView, so
     * callers can change their image without casting.
     */
    public final ImageView ivAudioPlay;
    public final TextView tvWordMeaning;
    public final TextView tvWord;
    public final View llEnAudio;
    public final View llAmAudio;
    public final TextView tvEnPronunciation;
    public final TextView tvAmPronunciation;
    public final ImageView ivEnAudioPlay;
    public final ImageView ivAmAudioPlay;
    public final RecyclerView rvWordChoose;

    public FragmentReviewWordBinding(Object bindingComponent, View root) {
        // The base constructor tags root with this binding before any lookup.
        super(bindingComponent, root);
        // Each lookup searches root's whole subtree and returns the first view with that id. An id
        // absent from the layout leaves the field null. A view of another class at an ImageView,
        // TextView or RecyclerView field throws ClassCastException here.
        llListenAndChoose = root.findViewById(R.id.ll_listen_and_choose);
        rlReadAndChoose = root.findViewById(R.id.rl_read_and_choose);
        llSeeAndChoose = root.findViewById(R.id.ll_see_and_choose);
        tvIndetermination = root.findViewById(R.id.tv_indetermination);
        ivAudioPlay = root.findViewById(R.id.iv_audio_play);
        tvWordMeaning = root.findViewById(R.id.tv_word_meaning);
        tvWord = root.findViewById(R.id.tv_word);
        llEnAudio = root.findViewById(R.id.ll_en_audio);
        llAmAudio = root.findViewById(R.id.ll_am_audio);
        tvEnPronunciation = root.findViewById(R.id.tv_en_pronunciation);
        tvAmPronunciation = root.findViewById(R.id.tv_am_pronunciation);
        ivEnAudioPlay = root.findViewById(R.id.iv_en_audio_play);
        ivAmAudioPlay = root.findViewById(R.id.iv_am_audio_play);
        rvWordChoose = root.findViewById(R.id.rv_word_choose);
    }
}
