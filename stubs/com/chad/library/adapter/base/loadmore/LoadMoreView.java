// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore.LoadMoreView),
// written from the app's callers: the load-more footer row of BaseQuickAdapter. A subclass names its
// layout and the two views inside it that show "loading" and "no more data"; this class keeps the
// paging status and shows the view that matches it.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    /** Ready: the next time the footer comes into view, the next page is requested. */
    public static final int STATUS_DEFAULT = 1;
    /** A page has been requested and has not come back yet. */
    public static final int STATUS_LOADING = 2;
    /** The page request failed: a tap on the footer asks for it again. */
    public static final int STATUS_FAIL = 3;
    /** Paging has ended: no more pages are requested. */
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadEndViewId();

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** With paging ended, whether the footer row is removed instead of showing the end view. */
    public void setLoadMoreEndGone(boolean loadMoreEndGone) {
        mLoadMoreEndGone = loadMoreEndGone;
    }

    public boolean isLoadEndGone() {
        return mLoadMoreEndGone;
    }

    public void convert(BaseViewHolder holder) {
        boolean ended = mLoadMoreStatus == STATUS_END;
        show(holder, getLoadingViewId(), !ended);
        show(holder, getLoadEndViewId(), ended);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = viewId == 0 ? null : holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
