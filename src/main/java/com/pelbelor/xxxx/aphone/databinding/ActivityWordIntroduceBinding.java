/*
 * Gives the views of activity_word_introduce as final fields, each found by id in the root once,
 * so screens reach them without repeated lookups.
 */
package com.pelbelor.xxxx.aphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.R;

/**
 * Data binding of the activity_word_introduce layout.
 */
public class ActivityWordIntroduceBinding extends LayoutDataBinding {
    public final View ivBack;
    public final View tvNextWord;
    public final View tvNext;
    public final View tvStudyDone;
    public final View tvStudyNext;
    public final View tvGotoReview;
    public final View tvRestudy;
    public final View tvDone;
    public final RecyclerView rvExampleSentence;
    public final ImageView ivBig;
    public final View ivBigBg;
    public final View container;

    public ActivityWordIntroduceBinding(Object bindingComponent, View root) {
        // The base constructor runs first and tags root with this binding.
        super(bindingComponent, root);
        // findViewById is generic, so each assignment casts to the field's type. A RecyclerView or
        // ImageView field fails with ClassCastException if another kind of view holds that id, and
        // a missing id leaves the field null.
        ivBack = root.findViewById(R.id.iv_back);
        tvNextWord = root.findViewById(R.id.tv_next_word);
        tvNext = root.findViewById(R.id.tv_next);
        tvStudyDone = root.findViewById(R.id.tv_study_done);
        tvStudyNext = root.findViewById(R.id.tv_study_next);
        tvGotoReview = root.findViewById(R.id.tv_goto_review);
        tvRestudy = root.findViewById(R.id.tv_restudy);
        tvDone = root.findViewById(R.id.tv_done);
        rvExampleSentence = root.findViewById(R.id.rv_example_sentence);
        ivBig = root.findViewById(R.id.iv_big);
        ivBigBg = root.findViewById(R.id.iv_big_bg);
        container = root.findViewById(R.id.container);
    }
}
