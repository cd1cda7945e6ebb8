/*
 * Gives activities a shared shell and a paged-list cycle. setContentView wraps each layout in a
 * reused FrameLayout and then looks up the title bar and the LoadingLayout overlay. onCreate and
 * onPostCreate drive a SwipeBackActivityHelper for swipe-to-close. For paging, refreshData or the
 * adapter's load-more callback sets loadMode and calls the subclass's loadData; the subclass then
 * reports through onDataLoaded or onLoadFailed, which update the adapter, spinner, dialog and
 * overlay. showTitleLine and fitsSystemWindows are read inside setContentView, so set them first;
 * onDestroy disposes subscriptions given to addDisposable and unregisters from the default
 * EventBus.
 */
package com.pelbelor.xxxx.aphone.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ui.AppLoadMoreView;
import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.common.viewmodel.Resource;
import com.pelbelor.xxxx.aphone.ui.LoadingLayout;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;
import org.greenrobot.eventbus.EventBus;

import zhl.common.base.BaseActivity;
import zhl.common.base.ProgressDialogFragment;

public abstract class QKBaseActivity extends BaseActivity implements SwipeBackActivityBase {

    /**
     * Values for loadMode. onDataLoaded acts only on STATE_REFRESH and STATE_LOAD_MORE, so a list
     * delivered while loadMode is STATE_NONE is dropped.
     */
    protected static final int STATE_NONE = 0;
    protected static final int STATE_REFRESH = 1;
    protected static final int STATE_LOAD_MORE = 2;

    protected TextView titleText;
    protected TextView titleRightText;
    protected View closeButton;
    protected ImageButton rightButton;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;
    protected View emptyView;

    protected ProgressDialogFragment progressDialog;
    protected BaseViewModel viewModel;

    protected LoadingLayout loadingLayout;

    /**
     * Applied to the content root inside setContentView. A later change takes effect only on the
     * next setContentView or through setContentFitsSystemWindows.
     */
    protected boolean fitsSystemWindows = true;

    /**
     * Read by initTitleBar during setContentView; when false, the view plat_view_line is hidden if
     * the layout has one.
     */
    protected boolean showTitleLine = true;

    /**
     * Pages applied since the last refreshData. refreshData resets it to 0, and applyData adds one
     * per page, empty pages included, but not while adapter is null.
     */
    protected int loadCount = 0;
    /**
     * A page with fewer items than this is treated as the last one (see applyData).
     */
    protected int pageSize = 20;

    protected int loadMode = STATE_REFRESH;

    /**
     * Created on the first setContentView and reused; each later call replaces its only child.
     */
    private FrameLayout contentFrame;
    private View contentView;
    /**
     * Created in onCreate, so getSwipeBackLayout and every method that uses it need onCreate to
     * have run.
     */
    private SwipeBackActivityHelper swipeBackHelper;
    private CompositeDisposable compositeDisposable;
    private boolean fullScreen;

    private void appendData(List<?> list) {
        applyData(false, list);
    }


    /**
     * Registered by initLoadMore as the adapter's load-more callback. Setting STATE_LOAD_MORE
     * first makes the next onDataLoaded append rather than replace.
     */
    private void loadNextPage() {
        loadMode = STATE_LOAD_MORE;
        loadData();
    }

    /**
     * Subclass hook that fetches the page chosen by loadMode. It must end in onDataLoaded or
     * onLoadFailed, or the spinner, dialog and footer stay in their loading state.
     */
    protected void loadData() {

    }


    /**
     * A refresh result clears the progress dialog, overlay and swipe spinner before the list is
     * replaced.
     */
    private void onRefreshData(List<?> list) {
        dismissLoadingDialog();
        hideLoadingLayout();
        stopRefreshing();
        applyData(true, list);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_plat_arrow_back);
            setSupportActionBar(toolbar);
        }
    }

    private void setupTitleBar() {
        initTitleBar();
    }

    /**
     * Replaces the list on a refresh or appends on load-more, then sets the footer from the page
     * size. With pageSize 20, a page of 20 calls loadMoreComplete so another page can be asked
     * for. A page of 7, or an empty or null one, calls loadMoreEnd with refresh passed through. An
     * empty refresh also installs emptyView.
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
            // An empty load-more page leaves the data as is; only the footer changes below.
            if (count > 0) {
                adapter.addData(list);
            }
        }
        if (count < pageSize) {
            adapter.loadMoreEnd(refresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Each view is optional, so setTitleText and setTitleResId do nothing when the layout has no
     * plat_tv_title.
     */
    private void initTitleBar() {
        titleText = findViewById(R.id.plat_tv_title);
        titleRightText = findViewById(R.id.plat_tv_right);
        View lineView = findViewById(R.id.plat_view_line);
        closeButton = findViewById(R.id.plat_close_btn);
        rightButton = findViewById(R.id.plat_right_btn);

        if (closeButton != null) {
            closeButton.setOnClickListener((v) -> {
                finish();
            });
        }

        if (!showTitleLine && lineView != null) {
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Affects only the view installed by the last setContentView; before any such call it does
     * nothing.
     */
    protected void setContentFitsSystemWindows(boolean fit) {
        if (contentView != null) {
            contentView.setFitsSystemWindows(fit);
        }
    }

    protected void onDataLoaded(List<?> list) {
        if (loadMode == STATE_REFRESH) {
            onRefreshData(list);
        } else if (loadMode == STATE_LOAD_MORE) {
            appendData(list);
        }
    }

    protected void onErrorRetry() {
        showErrorLayout();
    }

    protected void onContentReady() {
    }

    /**
     * A failure shows the error state, whose tap retries, and stops the swipe spinner.
     */
    protected void onLoadFailed(Resource<String> resource) {
        // Leaves the adapter data and loadMode untouched.
        toast(resource.message);
        dismissLoadingDialog();
        hideLoadingLayout();
        stopRefreshing();
        showErrorLayout();
    }

    /**
     * Also the swipe layout's refresh listener. It restarts from the first page, so the next
     * onDataLoaded swaps the whole list.
     */
    protected void refreshData() {
        loadCount = 0;
        loadMode = STATE_REFRESH;
        loadData();
    }

    protected void hideLoadingLayout() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a view with id baseRecycleView in the current content. Its parent is passed when
     * inflating emptyView so the view gets matching layout params without being attached.
     */
    protected void initRecyclerView() {
        recyclerView = findViewById(R.id.baseRecycleView);
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * Call after adapter and recyclerView are set; with no adapter, nothing is registered.
     */
    protected void initLoadMore() {
        if (adapter != null) {
            adapter.setLoadMoreView(new AppLoadMoreView());
            adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        }
    }

    /**
     * Run by setContentView; a tap on the overlay's error state calls onErrorRetry.
     */
    protected void initLoadingLayout() {
        loadingLayout = findViewById(R.id.plat_loading_view);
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
        swipeRefreshLayout = findViewById(R.id.baseSwipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        }
    }

    protected void setViewModel(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    protected void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void setFullScreen(boolean isFullscreen) {
        this.fullScreen = isFullscreen;
    }

    protected void setTitleResId(int rid) {
        if (titleText != null) {
            titleText.setText(rid);
        }
    }

    protected void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Any existing dialog is dismissed and replaced. When cancelable, cancelling calls
     * reloadViewModel, which cancels the view model's current request; otherwise the cancel
     * callback does nothing.
     */
    protected void showProgressDialog(String message, boolean isCancelable) {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
        progressDialog = ProgressDialogFragment.newInstance(R.layout.loading_request_default, message, dialog -> {
            if (isCancelable) {
                reloadViewModel();
            } else {
                //no-op
            }
        }, isCancelable);

        // A time-based tag gives each dialog its own fragment tag. Any earlier dialog is dismissed
        // above, so only the latest one is showing and stays in progressDialog.
        progressDialog.show(QKBaseActivity.this, "loading" + System.currentTimeMillis());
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
    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate has created swipeBackHelper.
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper needs onActivityCreate here and onPostCreate in onPostCreate, in that order.
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
        getSwipeBackLayout().setEdgeTrackingEnabled(1);
    }

    @Override
    protected void onDestroy() {
        // disposeAll disposes the shared CompositeDisposable. Under RxJava, anything added to it
        // afterwards is disposed at once.
        progressDialog = null;
        loadingLayout = null;
        EventBus.getDefault().unregister(this);
        disposeAll();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent before the exit slide so the activity beneath can show
        // through.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setContentView(int layoutResID) {

        // The window's content root is always this frame with id zhl_qk_content, however often
        // setContentView is called.
        if (contentFrame == null) {
            contentFrame = new FrameLayout(this);
            contentFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            contentFrame.setId(R.id.zhl_qk_content);
        }
        contentFrame.removeAllViews();

        // Inflated without a parent, so the root's own layout_ attributes are dropped; the
        // MATCH_PARENT params below take their place.
        contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        contentView.setFitsSystemWindows(fitsSystemWindows);

        contentFrame.removeAllViews();
        contentFrame.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(contentFrame);

        // The title bar and overlay are looked up only after the new content is attached, since
        // both searches walk the current view tree.
        setupTitleBar();

        initLoadingLayout();

    }

    public void setShowTitleLine(boolean showTitleLine) {
        this.showTitleLine = showTitleLine;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void showLoadingDialog() {
        showProgressDialog(null, true);
    }

    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    protected void autoRefresh() {
        if (swipeRefreshLayout != null) {
            // Posted to the view's message queue so the spinner and refreshData run after the
            // current setup work finishes. Does nothing if initSwipeRefresh found no swipe layout.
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

    protected void disposeAll() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    protected void dismissLoadingDialog() {
        // Only a dialog that is showing is dismissed. dismissAllowingStateLoss lets this run even
        // after the activity has saved its state.
        if (progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    protected void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        showProgressDialog(msg, true);
    }

    public void showLoadingDialog(String msg, boolean isCancel) {
        showProgressDialog(msg, isCancel);
    }

    /**
     * Same steps as the layout-id overload; the given view's own layout params are replaced by
     * MATCH_PARENT ones when it is added.
     */
    @Override
    public void setContentView(View view) {

        if (contentFrame == null) {
            contentFrame = new FrameLayout(this);
            contentFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            contentFrame.setId(R.id.zhl_qk_content);
        }
        contentFrame.removeAllViews();
        view.setFitsSystemWindows(fitsSystemWindows);
        contentFrame.removeAllViews();
        contentFrame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(contentFrame);

        setupTitleBar();

        initLoadingLayout();

    }

}
