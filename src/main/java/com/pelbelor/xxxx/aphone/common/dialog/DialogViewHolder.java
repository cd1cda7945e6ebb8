package com.pelbelor.xxxx.aphone.common.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * The inflated content of a dialog: its root view and the child views looked up by id (each
 * looked up once).
 */
public class DialogViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View rootView;

    public DialogViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getView() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View findViewById(int viewId) {
        return getView(viewId);
    }
}
