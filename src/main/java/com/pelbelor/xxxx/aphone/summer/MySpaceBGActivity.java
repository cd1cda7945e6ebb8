/*
 * Lists background images page by page and applies the one the user taps. start passes the current
 * image id as an extra, which readImageId reads in onCreate before initView builds the adapter
 * with it. initView must run before initData because the response callback writes into the adapter
 * and the refresh layout. initData sends request 736 for page pageIndex of PAGE_SIZE items;
 * pull-to-refresh resets pageIndex to 0, load-more increments it, and the loading view's retry
 * reloads the current page. Tapping an item sends request 737 with that image's id and closes the
 * screen once the server accepts it.
 */
package com.pelbelor.xxxx.aphone.summer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.summer.adapter.MySpaceBGAdapter;
import com.pelbelor.xxxx.aphone.summer.entity.BackGroundResourceEntity;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;
import com.pelbelor.xxxx.aphone.util.EventReporter;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

public class MySpaceBGActivity extends BaseActivity {
    /**
     * Items requested per page. It is public and not final, so a change from elsewhere applies to
     * every later request.
     */
    public static int PAGE_SIZE = 12;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    com.pelbelor.xxxx.aphone.ui.normal.TextView tvTip;
    @BindView(R.id.rv_bg)
    RecyclerView rvBg;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_retry)
    com.pelbelor.xxxx.aphone.ui.normal.TextView tvRetry;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_loading)
    com.pelbelor.xxxx.aphone.ui.normal.TextView tvLoading;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.rl_loading)
    RequestLoadingView rlLoading;

    private MySpaceBGAdapter adapter;
    /**
     * Zero-based page of the latest request. The response handlers read it when the reply arrives,
     * not when it was sent, so it decides whether the result replaces or extends the list.
     */
    private int pageIndex = 0;
    /**
     * Id of the image in use when the screen opened, or 0 when the extra is absent; it reaches the
     * adapter only through its constructor.
     */
    private long imageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_space_bg);
        ButterKnife.bind(this);
        readImageId();
        initView();
        initData();
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                EventReporter.reportBackChangeBackgroundImageClick();
                finish();
                break;
        }
    }

    public static void start(Context context, long image_id) {
        Intent intent = new Intent(context, MySpaceBGActivity.class);
        // The "image_id" key must match the one readImageId reads.
        intent.putExtra("image_id", image_id);
        context.startActivity(intent);
    }

    private void readImageId() {
        imageId = getIntent().getLongExtra("image_id", 0L);
    }

    private void initView() {
        rvBg.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MySpaceBGAdapter(imageId);
        // Each tap first reports the image id, then applies it; the screen stays open until
        // request 737 succeeds.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                EventReporter.reportChangeBackgroundImagePage(adapter.getItem(position).image_id);
                applyBackground(adapter.getItem(position).image_id);
            }
        });
        rvBg.setAdapter(adapter);

        // onRefresh resets to page 0 and reloads. onLoadMore advances one page and loads more.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 0;
                initData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                initData();
            }
        });

        // Retry reloads whatever pageIndex holds now, which after a failed load-more is the
        // advanced page, not page 0.
        rlLoading.setOnRetryListener(new RequestLoadingView.OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });
        // The loading view gets a white background and its loading text here, before the first
        // request starts.
        rlLoading.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        rlLoading.setLoadingText("正在加载数据，请稍候...");
    }

    private void initData() {
        execute(RequestFactory.create(736, pageIndex, PAGE_SIZE), new RequestCallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult info) {
                if (info.getR()) {
                    List<BackGroundResourceEntity> list = (List<BackGroundResourceEntity>) info.getT();
                    if (list != null && list.size() > 0) {
                        // Page 0 replaces the list and switches to content; later pages append.
                        // With PAGE_SIZE 12, pageIndex 2 asks for the third batch of 12 and adds
                        // it after the items already shown.
                        if (pageIndex == 0) {
                            rlLoading.showContent();
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    } else {// 空布局
                        // Only an empty first page shows the empty view and clears the adapter; an
                        // empty later page just ends the load-more below.
                        if (pageIndex == 0) {
                            rlLoading.showEmpty(list, "暂时没有背景图片哦~", R.drawable.icon_empty_training);
                            adapter.setNewData(null);
                        }
                    }
                } else {
                    // A rejected reply shows the server message in the loading view for any page,
                    // but unlike onFailure it leaves the adapter's items in place.
                    rlLoading.showError(info.getMsg());
                }
                // Page 0 ends the refresh, later pages the load-more, matching onRefresh and onLoadMore.
                if (pageIndex == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                rlLoading.showError(errMsg);
                // A failed first page clears the adapter, while a failed later page keeps what was
                // already loaded; either way the matching refresh or load-more indicator is
                // stopped.
                if (pageIndex == 0) {
                    adapter.setNewData(null);
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 应用背景图
     */
    private void applyBackground(long image_id) {
        // The id is sent boxed as a Long. Success closes this screen; a refusal or a failed call
        // shows a toast and leaves the screen open so another image can be picked.
        execute(RequestFactory.create(737, Long.valueOf(image_id)), new RequestCallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult info) {
                if (info.getR()) {
                    finish();
                } else {
                    toast(info.getMsg());
                }
            }

            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                toast(errMsg);
            }
        });
    }
}
