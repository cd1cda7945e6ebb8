package com.pelbelor.xxxx.aphone.common.ui;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.pelbelor.xxxx.aphone.R;

/**
 * The app's load-more footer: a spinner with "加载中" while a page loads, "没有更多了" at the end.
 */
public class AppLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.app_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
