/*
 * Holds the four views of recite_words_fragment_ui_style_two, found by id once when the binding is
 * built. Only the unit list has its own type.
 */
package com.pelbelor.xxxx.aphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.R;

/**
 * Data binding of the recite_words_fragment_ui_style_two layout.
 */
public class ReciteWordsFragmentUiStyleTwoBinding extends LayoutDataBinding {
    public final View ivBack;
    public final View llWordsBook;
    public final View tvWordsBook;
    public final RecyclerView rvUnit;

    public ReciteWordsFragmentUiStyleTwoBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        ivBack = root.findViewById(R.id.iv_back);
        llWordsBook = root.findViewById(R.id.ll_words_book);
        tvWordsBook = root.findViewById(R.id.tv_words_book);
        // A view other than a RecyclerView at rv_unit throws ClassCastException here, and a
        // missing id leaves the field null.
        rvUnit = root.findViewById(R.id.rv_unit);
    }
}
