/*
 * Holds typed references to the views of activity_recite_preview_en, each looked up once by id at
 * construction, with a nested holder for the included loading layout.
 */
package com.pelbelor.xxxx.aphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;

/**
 * Data binding of the activity_recite_preview_en layout.
 */
public class ActivityRecitePreviewEnBinding extends LayoutDataBinding {
    public final View tvBack;
    public final View previewGo;
    public final LayoutIncludeLoading layoutIncludeLoading;
    public final TextView tvTitle;
    public final RecyclerView previewRecyclerView;

    public ActivityRecitePreviewEnBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // These lookups run after the base constructor has tagged root with this binding. An id
        // missing from the layout leaves its field null.
        tvBack = root.findViewById(R.id.tv_back);
        previewGo = root.findViewById(R.id.preview_go);
        // The include must carry the id layout_include_loading. If that lookup returns null, the
        // nested constructor throws NullPointerException.
        layoutIncludeLoading = new LayoutIncludeLoading(root.findViewById(R.id.layout_include_loading));
        tvTitle = root.findViewById(R.id.tv_title);
        previewRecyclerView = root.findViewById(R.id.preview_recycler_view);
    }

    /** The included layout_include_loading layout. */
    public static class LayoutIncludeLoading {
        public final RequestLoadingView rlLoading;

        LayoutIncludeLoading(View root) {
            rlLoading = root.findViewById(R.id.rl_loading);
        }
    }
}
