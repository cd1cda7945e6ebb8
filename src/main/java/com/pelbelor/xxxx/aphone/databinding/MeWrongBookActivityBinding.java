/*
 * Holds the two lists, two hint texts and the swipe-refresh container of me_wrong_book_activity,
 * each found by id once when the binding is built.
 */
package com.pelbelor.xxxx.aphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelbelor.xxxx.aphone.R;

/**
 * Data binding of the me_wrong_book_activity layout.
 */
public class MeWrongBookActivityBinding extends LayoutDataBinding {
    public final RecyclerView recyclerViewWrongBook;
    public final RecyclerView recyclerViewPaper;
    public final TextView tvBookHint;
    public final TextView tvPaperHint;
    public final SwipeRefreshLayout baseSwipeRefreshLayout;

    public MeWrongBookActivityBinding(Object bindingComponent, View root) {
        // The lookups follow the base constructor, which tags root with this binding. A missing id
        // leaves a null field.
        super(bindingComponent, root);
        recyclerViewWrongBook = root.findViewById(R.id.recycler_view_wrong_book);
        recyclerViewPaper = root.findViewById(R.id.recycler_view_paper);
        tvBookHint = root.findViewById(R.id.tv_book_hint);
        tvPaperHint = root.findViewById(R.id.tv_paper_hint);
        // This id is baseSwipeRefreshLayout, written in camel case in the layout, unlike the
        // snake-case ids above.
        baseSwipeRefreshLayout = root.findViewById(R.id.baseSwipeRefreshLayout);
    }
}
