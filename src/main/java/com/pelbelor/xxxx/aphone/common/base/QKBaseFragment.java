/*
 * Gives fragments the paged-list cycle of the activity base. refreshData or the adapter's
 * load-more callback sets loadMode and calls the subclass's requestData, and the subclass reports
 * back through onDataLoaded or onLoadFailed. During a refresh the adapter's load-more is switched
 * off, and stopRefreshing switches it back on when data or an error arrives, so no page is
 * appended while the list is being replaced. The init methods look views up through getView(), so
 * they work only once the fragment's view exists. setUserVisibleHint forwards visibility changes
 * to two hooks, and lifecycle callbacks are logged when logEnabled is set.
 */
package com.pelbelor.xxxx.aphone.common.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ui.AppLoadMoreView;
import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.common.viewmodel.Resource;
import com.pelbelor.xxxx.aphone.ui.LoadingLayout;

import java.util.List;

import zhl.common.base.BaseFragment;
import zhl.common.base.ProgressDialogFragment;

public class QKBaseFragment extends BaseFragment {

    private static final String TAG = "test";

    protected static final int STATE_NONE = 0;
    protected static final int STATE_REFRESH = 1;
    protected static final int STATE_LOAD_MORE = 2;

    protected BaseViewModel viewModel;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;
    protected View emptyView;
    protected LoadingLayout loadingLayout;
    protected ProgressDialogFragment progressDialog;

    /**
     * Holds the last value given to setUserVisibleHint.
     */
    protected boolean userVisible;
    protected boolean logEnabled;
    protected boolean resumed;

    protected int loadCount = 0;
    protected int pageSize = 20;

    /**
     * When false, applyData ends load-more after every page, whatever its size.
     */
    protected boolean enableLoadMore = true;
    protected int loadMode = STATE_REFRESH;

    protected boolean swipeEnabled = true;
    protected boolean pendingReload = false;

    /**
     * Replaces the list on a refresh or appends on load-more, reports where the append began, and
     * then sets the footer state. With no adapter it returns without counting the page.
     */
    private void applyData(boolean refresh, List<?> list) {
        if (adapter == null) {
            return;
        }
        loadCount++;
        int count = list == null ? 0 : list.size();
        if (refresh && count == 0) {
            adapter.setEmptyView(emptyView);
        }
        if (refresh) {
            adapter.setNewData(list);
        } else {
            if (count > 0) {
                // Adapter position of the last row before the append, headers included. With 1
                // header and 10 rows this is 10; with no headers and no rows it is -1, and
                // onItemInserted is skipped.
                int position = adapter.getData().size()
                        + adapter.getHeaderLayoutCount() - 1;
                adapter.addData(list);
                if (position > -1) {
                    onItemInserted(position);
                }
            }

        }
        // With pageSize 20, a page of 20 calls loadMoreComplete so another page may load. A page
        // of 19, an empty page, or any page while enableLoadMore is false calls loadMoreEnd.
        if (enableLoadMore && (count >= pageSize)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(refresh);
        }
    }

    protected void autoRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(() -> {
                swipeRefreshLayout.setRefreshing(true);
                refreshData();
            });
        }
    }

    protected void reloadViewModel() {
        if (viewModel != null) {
            viewModel.cancelCurrentRequest();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.getDialog()!=null && progressDialog.getDialog().isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // Load-more is switched back on whether or not a swipe layout exists.
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * Hook that receives the position computed in applyData, once per non-empty appended page.
     */
    protected void onItemInserted(int index) {
    }

    protected void onDataLoaded(List<?> list) {
        if (loadMode == STATE_REFRESH) {
            onRefreshData(list);
        } else if (loadMode == STATE_LOAD_MORE) {
            appendData(list);
        }
    }

    /**
     * A tap on the overlay's error state shows the loading state and restarts from the first page.
     */
    protected void onErrorRetry() {
        showLoadingLayout();
        refreshData();
    }


    protected void onFragmentInvisible() {
    }

    protected void onFragmentVisible() {
    }

    protected void appendData(List<?> list) {
        applyData(false, list);
    }

    /**
     * A failed load-more puts the adapter footer into its failed state. A failed refresh clears
     * only the dialog and spinner, and the overlay is left as it was.
     */
    protected void onLoadFailed(Resource<String> resource) {
        toast(resource.message);
        dismissProgressDialog();
        stopRefreshing();
        if (loadMode == STATE_LOAD_MORE && adapter != null) {
            adapter.loadMoreFail();
        }
    }

    protected void loadNextPage() {
        loadMode = STATE_LOAD_MORE;
        requestData();
    }

    /**
     * Disabling load-more stops the adapter from asking for a next page while the list is being
     * replaced; stopRefreshing switches it back on.
     */
    protected void refreshData() {
        loadCount = 0;
        loadMode = STATE_REFRESH;
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        requestData();
    }

    /**
     * Unlike the activity version, this leaves the progress dialog and overlay as they are.
     */
    protected void onRefreshData(List<?> list) {
        stopRefreshing();
        applyData(true, list);
    }

    protected void hideLoadingLayout() {
        if (loadingLayout != null && loadingLayout.getVisibility()!=View.GONE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * getView() must be non-null, so call from onViewCreated or later. The recycler's parent is
     * passed when inflating emptyView so the view gets matching layout params without being
     * attached.
     */
    protected void initRecyclerView() {
        View view = getView();
        recyclerView = view.findViewById(R.id.baseRecycleView);
        emptyView =
                getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
    }

    protected void initLoadMore() {
        if (adapter != null) {
            adapter.setLoadMoreView(new AppLoadMoreView());
            adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        }
    }

    protected void initLoadingLayout() {
        // Like the other init methods, this needs the fragment's view to exist; the overlay's
        // error tap calls onErrorRetry.
        loadingLayout = getView().findViewById(R.id.plat_loading_view);
        if (loadingLayout != null) {
            loadingLayout.setErrorClickListener(view -> {
                onErrorRetry();
            });
            loadingLayout.bind(this);
        }
    }

    protected void initViews() {
        initSwipeRefresh();
        initRecyclerView();
    }

    protected void initSwipeRefresh() {
        swipeRefreshLayout =
                getView().findViewById(R.id.baseSwipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        }
    }

    /**
     * Subclass hook that fetches the page chosen by loadMode. It must end in onDataLoaded or
     * onLoadFailed so the spinner is stopped and load-more is switched back on.
     */
    protected void requestData() {
    }

    protected void setViewModel(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }


    protected void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    /**
     * Same replacement rule as in the activity base, with the dialog shown on getActivity().
     */
    protected void showProgressDialog(String message, boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
        progressDialog = ProgressDialogFragment.newInstance(R.layout.loading_request_default, message, dialog -> {
            if (cancelable) {
                reloadViewModel();
            } else {
                //no-op
            }
        }, cancelable);

        progressDialog.show(getActivity(), "loading" + System.currentTimeMillis());
    }


    /**
     * Shows a cancellable dialog with no message through showLoadingDialog().
     */
    public void showProgressDialog() {
        showLoadingDialog();
    }

    public void showLoadingDialog(String msg, boolean isCancel) {
        showProgressDialog(msg, isCancel);
    }

    /**
     * Logs at error level and adds the hash code so separate instances can be told apart.
     */
    protected void logLifecycle(String message) {
        if (logEnabled) {
            Log.e(TAG, message + ",hashCode:" + this.hashCode());
        }
    }

    protected void showLoadingLayout() {
        if (loadingLayout != null) {
            if (loadingLayout.getVisibility() != View.VISIBLE) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            loadingLayout.showLoading();
        }
    }

    protected void showEmptyLayout() {
        if (loadingLayout != null) {
            if (loadingLayout.getVisibility() != View.VISIBLE) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            loadingLayout.showEmpty();
        }
    }

    protected void showErrorLayout() {
        if (loadingLayout != null) {
            if (loadingLayout.getVisibility() != View.VISIBLE) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            loadingLayout.showError();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        logLifecycle("onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        logLifecycle("onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        logLifecycle("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        logLifecycle("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        logLifecycle("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        logLifecycle("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        logLifecycle("onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        logLifecycle("onResume");
        super.onResume();
        this.resumed = true;
    }

    @Override
    public void onStart() {
        logLifecycle("onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        logLifecycle("onStop");
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // userVisible is updated before the hooks run, so they see the new value.
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            logLifecycle("handleFragmentVisible()");
            onFragmentVisible();
        } else {
            logLifecycle("handleFragmentInVisible()");
            onFragmentInvisible();
        }
    }

    @Override
    public void showLoadingDialog() {
        showProgressDialog(null, true);
    }

    @Override
    public void showLoadingDialog(String msg) {
        showProgressDialog(msg, true);
    }
}
