/*
 * Maps a layout resource id to the generated binding class for that layout, so the data-binding
 * library can build a binding for an inflated view. The lookup goes only by layout id, through an
 * if-else chain over nine layouts. The view-array variant reduces to the single-view case, and the
 * tag and BR-name lookups return fixed values.
 */
package com.pelbelor.xxxx.aphone;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelbelor.xxxx.aphone.databinding.ActivityRecitePreviewEnBinding;
import com.pelbelor.xxxx.aphone.databinding.ActivityWordIntroduceBinding;
import com.pelbelor.xxxx.aphone.databinding.FragmentReviewWordBinding;
import com.pelbelor.xxxx.aphone.databinding.FragmentStudyWordBinding;
import com.pelbelor.xxxx.aphone.databinding.MeReviewPaperListActivityBinding;
import com.pelbelor.xxxx.aphone.databinding.MeWrongBookActivityBinding;
import com.pelbelor.xxxx.aphone.databinding.NoteImageViewActivityBinding;
import com.pelbelor.xxxx.aphone.databinding.NotePreviewActivityBinding;
import com.pelbelor.xxxx.aphone.databinding.ReciteWordsFragmentUiStyleTwoBinding;

/**
 * The app's data-binding layouts and the binding class each one gets from DataBindingUtil.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The view passed in is handed to the binding constructor with the component unchanged. A
        // layout id outside these nine, including 0, falls through every branch to the null at the
        // end.
        if (layoutId == R.layout.me_wrong_book_activity) {
            return new MeWrongBookActivityBinding(component, view);
        } else if (layoutId == R.layout.me_review_paper_list_activity) {
            return new MeReviewPaperListActivityBinding(component, view);
        } else if (layoutId == R.layout.note_preview_activity) {
            return new NotePreviewActivityBinding(component, view);
        } else if (layoutId == R.layout.note_image_view_activity) {
            return new NoteImageViewActivityBinding(component, view);
        } else if (layoutId == R.layout.activity_recite_preview_en) {
            return new ActivityRecitePreviewEnBinding(component, view);
        } else if (layoutId == R.layout.activity_word_introduce) {
            return new ActivityWordIntroduceBinding(component, view);
        } else if (layoutId == R.layout.recite_words_fragment_ui_style_two) {
            return new ReciteWordsFragmentUiStyleTwoBinding(component, view);
        } else if (layoutId == R.layout.fragment_review_word) {
            return new FragmentReviewWordBinding(component, view);
        } else if (layoutId == R.layout.fragment_study_word) {
            return new FragmentStudyWordBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only a one-element array is passed on, with its single view. An empty array or one with
        // several root views yields null.
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0, so this mapper finds no layout by tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR id is given a name; every id yields null.
        return null;
    }
}
