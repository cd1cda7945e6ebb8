/*
 * Shows the wrong-book home screen: a list of review papers per subject and a three-column grid of
 * error notes. Both are filled from a single RspWrongBookEntity that WrongBookViewModel publishes.
 * A load starts on every onResume, on pull-to-refresh and on error retry. The observer hides the
 * loading layout, stops refreshing and replaces the data of both adapters. A paper with questions
 * opens ReviewPaperListActivity, otherwise its subject opens; the title button opens the guide,
 * and the take-photo button asks for the camera before starting TakePhotoActivity. init sets up
 * viewModel3 before onResume's first load uses it.
 */
package com.pelbelor.xxxx.aphone.common.activity.wrongbook;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.adapter.WrongBookListAdapter;
import com.pelbelor.xxxx.aphone.common.adapter.WrongBookPaperListAdapter;
import com.pelbelor.xxxx.aphone.common.base.QKBaseActivity;
import com.pelbelor.xxxx.aphone.common.entity.RspWrongBookEntity;
import com.pelbelor.xxxx.aphone.common.util.PrintHelper;
import com.pelbelor.xxxx.aphone.common.viewmodel.Resource;
import com.pelbelor.xxxx.aphone.common.viewmodel.WrongBookViewModel;
import com.pelbelor.xxxx.aphone.databinding.MeWrongBookActivityBinding;
import com.pelbelor.xxxx.aphone.util.PermissionRequester;

import zhl.common.base.BaseActivity;

/**
 * 我的错题本
 */
public class WrongBookActivity extends QKBaseActivity {

    private MeWrongBookActivityBinding binding;
    private WrongBookViewModel viewModel3;
    private WrongBookPaperListAdapter paperAdapter;
    private WrongBookListAdapter errorNoteAdapter;

    /**
     * Kept so onRequestPermissionsResult can forward the result; it stays null until the first
     * request.
     */
    PermissionRequester permissionRequester;

    /**
     * Both lists are replaced wholesale from one response, not appended to.
     */
    private void showEntity(RspWrongBookEntity entity) {
        hideLoadingLayout();
        stopRefreshing();
        paperAdapter.setNewData(entity.review_paper);
        errorNoteAdapter.setNewData(entity.my_error_note);
    }

    private void setupErrorNoteList() {
        // GridLayoutManager is a LinearLayoutManager, so the error notes lay out in 3 vertical
        // columns.
        LinearLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerViewWrongBook.setLayoutManager(manager);
        errorNoteAdapter = new WrongBookListAdapter();
        binding.recyclerViewWrongBook.setAdapter(errorNoteAdapter);
        errorNoteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RspWrongBookEntity.MyErrorNote item = ((WrongBookListAdapter) adapter).getItem(position);
                // An error note always opens its subject.
                PrintHelper.openSubject(WrongBookActivity.this, item.subject_id, item.subject_name);
            }
        });
    }

    private void observeViewModel() {
        viewModel3 = ViewModelProviders.of(this).get(WrongBookViewModel.class);
        viewModel3.wrongBookData.observe(this, new Observer<RspWrongBookEntity>() {
            @Override
            public void onChanged(RspWrongBookEntity rspWrongBookEntity) {
                showEntity(rspWrongBookEntity);
            }
        });

        viewModel3.getMessageData().observe(this, new Observer<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                onLoadFailed(resource);
            }
        });
    }

    private void init() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.me_wrong_book_activity, null, false);
        setContentView(binding.getRoot());
        setTitleText("错题本");
        setupGuideHint();
        setupPaperList();
        setupErrorNoteList();
        observeViewModel();
    }

    private void setupPaperList() {
        paperAdapter = new WrongBookPaperListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerViewPaper.setLayoutManager(layoutManager);
        binding.recyclerViewPaper.setAdapter(paperAdapter);
        paperAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RspWrongBookEntity.ReviewPaper paper = ((WrongBookPaperListAdapter) adapter).getItem(position);
                // Papers with total_count above 0 open the per-subject list; with 0, the subject
                // opens directly.
                if (paper.total_count > 0) {
                    ReviewPaperListActivity.start(WrongBookActivity.this, paper);
                } else {
                    PrintHelper.openSubject(WrongBookActivity.this, paper.subject_id, paper.subject_name);
                }
            }
        });
    }

    private void loadWrongBook() {
        viewModel3.loadWrongBook();
    }

    private void requestCameraPermission() {
        // PermissionRequester decides when the Runnable runs; the Runnable starts
        // TakePhotoActivity in TYPE_ENTER_BOOK mode.
        permissionRequester = PermissionRequester.request(
                this, new String[]{Manifest.permission.CAMERA},
                "相机权限",
                "拍摄照片",
                new Runnable() {
                    @Override
                    public void run() {
                        TakePhotoActivity.start(WrongBookActivity.this, TakePhotoActivity.TYPE_ENTER_BOOK);
                    }
                });
    }

    /**
     * Besides the guide button and the bold headings, this sets up the loading layout and
     * pull-to-refresh, so it needs binding to exist.
     */
    private void setupGuideHint() {
        if (titleRightText.getVisibility() != View.VISIBLE)
            titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText("使用引导");
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintHelper.openGuide(WrongBookActivity.this);
            }
        });

        // 粗体
        binding.tvBookHint.getPaint().setFakeBoldText(true);
        binding.tvPaperHint.getPaint().setFakeBoldText(true);

        // 下拉刷新、loading
        initLoadingLayout();
        // Stays visible until showEntity hides it, or the base handles a failure.
        showLoadingLayout();
        // The layout's refresh view is assigned to the base class's field; pulling it calls
        // loadWrongBook.
        swipeRefreshLayout = binding.baseSwipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(() -> loadWrongBook());
    }

    /////////////////////////////
    // 界面生命周期
    /////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showTitleLine = false;
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so the data is current after returning from screens
        // opened here.
        loadWrongBook();
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        loadWrongBook();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WrongBookActivity.class);
        if (!(context instanceof BaseActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The take-photo button is the only view handled here.
        if (v.getId() == R.id.tv_take_pic) {
            requestCameraPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check covers results that arrive before any request was made from this
        // instance.
        if (permissionRequester != null) {
            permissionRequester.handleResult(requestCode, permissions, grantResults);
        }
    }
}
