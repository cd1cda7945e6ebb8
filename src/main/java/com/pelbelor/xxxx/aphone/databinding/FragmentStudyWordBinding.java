/*
 * Holds the views of fragment_study_word as final fields, found by id once when the binding is
 * built. Five fields are typed TextView so their text can be set. The rest, the audio images
 * included, are plain View.
 */
package com.pelbelor.xxxx.aphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.R;

/**
 * Data binding of the fragment_study_word layout.
 */
public class FragmentStudyWordBinding extends LayoutDataBinding {
    public final View llCheck;
    public final TextView tvParaphrase;
    public final TextView tvTimeToast;
    public final View llEnAudio;
    public final View llAmAudio;
    public final View tvCheck;
    public final View tvKnow;
    public final View tvIndetermination;
    public final View tvUnkonwn;
    public final TextView tvWord;
    public final TextView tvEnPronunciation;
    public final TextView tvAmPronunciation;
    /**
     * Typed View, so setting an image on it needs a cast to ImageView.
     */
    public final View ivEnAudioPlay;
    public final View ivAmAudioPlay;

    public FragmentStudyWordBinding(Object bindingComponent, View root) {
        // Runs before the lookups and tags root with this binding.
        super(bindingComponent, root);
        // A field stays null when its id is missing from the layout. A TextView field throws
        // ClassCastException here if a view of another class holds its id.
        llCheck = root.findViewById(R.id.ll_check);
        tvParaphrase = root.findViewById(R.id.tv_paraphrase);
        tvTimeToast = root.findViewById(R.id.tv_time_toast);
        llEnAudio = root.findViewById(R.id.ll_en_audio);
        llAmAudio = root.findViewById(R.id.ll_am_audio);
        tvCheck = root.findViewById(R.id.tv_check);
        tvKnow = root.findViewById(R.id.tv_know);
        tvIndetermination = root.findViewById(R.id.tv_indetermination);
        tvUnkonwn = root.findViewById(R.id.tv_unkonwn);
        tvWord = root.findViewById(R.id.tv_word);
        tvEnPronunciation = root.findViewById(R.id.tv_en_pronunciation);
        tvAmPronunciation = root.findViewById(R.id.tv_am_pronunciation);
        ivEnAudioPlay = root.findViewById(R.id.iv_en_audio_play);
        ivAmAudioPlay = root.findViewById(R.id.iv_am_audio_play);
    }
}
