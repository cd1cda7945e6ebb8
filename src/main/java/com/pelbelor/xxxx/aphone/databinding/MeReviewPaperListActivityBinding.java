/*
 * Holds the six views of me_review_paper_list_activity, looked up by id once when the binding is
 * built.
 */
package com.pelbelor.xxxx.aphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;

/**
 * Data binding of the me_review_paper_list_activity layout.
 */
public class MeReviewPaperListActivityBinding extends LayoutDataBinding {
    public final View viewTimeOrder;
    public final TextView tvTimeOrder;
    public final View viewFunDelete;
    public final View viewRvContent;
    public final ImageView imgCheckAll;
    public final TextView boxAll;

    public MeReviewPaperListActivityBinding(Object bindingComponent, View root) {
        // The base constructor tags root with this binding, and the lookups follow. Any id absent
        // from the layout leaves its field null.
        super(bindingComponent, root);
        viewTimeOrder = root.findViewById(R.id.view_time_order);
        tvTimeOrder = root.findViewById(R.id.tv_time_order);
        viewFunDelete = root.findViewById(R.id.view_fun_delete);
        viewRvContent = root.findViewById(R.id.view_rv_content);
        // imgCheckAll and boxAll have specific types, so a view of another class at their ids
        // throws ClassCastException here.
        imgCheckAll = root.findViewById(R.id.img_check_all);
        boxAll = root.findViewById(R.id.box_all);
    }
}
