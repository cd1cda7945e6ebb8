/*
 * Shows a lesson's key sentences before the user recites them. The screen reads a ReadTextEntity,
 * and optionally a course resource, from the launching intent. It then requests the sentence list
 * for the lesson with request type 788 and shows the sentences in a list under a header prompt.
 * Results come back through onSuccess and onFailure, which drive the shared loading view; a
 * FinishEvent on the EventBus closes the screen. The "go" button passes the same entity on to
 * ReciteArticleDetailEN.
 */
package com.pelbelor.xxxx.aphone.english.activity.recite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.databinding.ActivityRecitePreviewEnBinding;
import com.pelbelor.xxxx.aphone.english.adapter.recite.PreviewListAdapter;
import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;
import com.pelbelor.xxxx.aphone.english.entity.recite.ArticleSentenceEntity;
import com.pelbelor.xxxx.aphone.entity.ReadTextEntity;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import event.FinishEvent;

import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;

/**
 * desc   :重点内容背诵界面
 */

public class ReciteArticlePreviewEN extends BaseStatisticsActivity implements RequestCallback {

    /**
     * Keys shared by both start() overloads and readIntentExtras; only the first extra is
     * required, the second may be absent.
     */
    private static final String INPUT_TYPE_EXTRA = "INPUT_TYPE";
    private static final String INPUT_TYPE2_EXTRA = "INPUT_TYPE2";
    private ActivityRecitePreviewEnBinding binding;
    public ReadTextEntity mReadTextEntity;
    /**
     * Refilled from each successful response and handed to a new PreviewListAdapter in
     * showSentences.
     */
    private List<ArticleSentenceEntity> sentences = new ArrayList<>();   // 所有重点句子
    /**
     * Stays null when the screen was opened through the two-argument start().
     */
    private CourseResourceEntity courseResource = null;
    private PreviewListAdapter adapter;

    public static void start(Context context, ReadTextEntity readTextEntity) {
        Intent starter = new Intent(context, ReciteArticlePreviewEN.class);
        // Contexts other than a BaseActivity get FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when an activity is started from a non-activity context.
        if (!(context instanceof BaseActivity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(INPUT_TYPE_EXTRA, readTextEntity);
        context.startActivity(starter);
    }

    public static void start(Context context, ReadTextEntity readTextEntity, CourseResourceEntity insertCourse) {
        Intent starter = new Intent(context, ReciteArticlePreviewEN.class);
        if (!(context instanceof BaseActivity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(INPUT_TYPE_EXTRA, readTextEntity);
        starter.putExtra(INPUT_TYPE2_EXTRA, insertCourse);
        context.startActivity(starter);
    }

    private void initListener() {
        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.previewGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course resource is forwarded only in homework mode and only when present; in
                // any other case the two-argument start is used, so a resource passed outside
                // homework mode is not handed on.
                if (mReadTextEntity.isProcessHomeWork && courseResource != null) {
                    ReciteArticleDetailEN.start(ReciteArticlePreviewEN.this,mReadTextEntity,courseResource);
                } else {
                    ReciteArticleDetailEN.start(ReciteArticlePreviewEN.this, mReadTextEntity);
                }
            }
        });
    }

    private void loadData() {
        // Retry issues the same lesson request again, so the error view can recover without
        // reopening the screen.
        binding.layoutIncludeLoading.rlLoading.setRetryListener(new RequestLoadingView.OnRetryListener() {
            @Override
            public void retry() {
                requestArticle();
            }
        });
        requestArticle();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_recite_preview_en, null, false);
        setContentView(binding.getRoot());
        // Registration happens before readIntentExtras may call finish(); onDestroy still runs
        // after an early finish, so register and unregister stay paired.
        EventBus.getDefault().register(this);
        readIntentExtras();
        // readIntentExtras has already called finish() here; returning stops requestArticle from
        // reading lesson_id off a null entity.
        if (mReadTextEntity == null) {
            return;
        }
        loadData();
        initListener();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * EventBus delivers onEventMainThread handlers on the main thread, so finish() is called
     * there; any non-null FinishEvent closes this screen.
     */
    public void onEventMainThread(FinishEvent event) {
        if (event != null) {
            finish();
        }
    }


    private void readIntentExtras() {
        mReadTextEntity = (ReadTextEntity) getIntent().getSerializableExtra(INPUT_TYPE_EXTRA);
        courseResource = (CourseResourceEntity) getIntent().getSerializableExtra(INPUT_TYPE2_EXTRA);
        if (mReadTextEntity == null) {
            toast("数据错误，请重试");
            finish();
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, String s) {
        binding.layoutIncludeLoading.rlLoading.showError(s);
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, AbsResult absResult) {
        // A response flagged as failed shows the server message in the loading view instead of the
        // list.
        if (absResult.getR()) {
            switch (requestInfo.getType()) {
                // Only type 788 is handled; its payload is cast unchecked to a sentence list.
                case 788:
                    List<ArticleSentenceEntity> dataList = (List<ArticleSentenceEntity>) absResult.getT();
                    // A null or empty list leaves the error state "暂无数据" showing instead of an
                    // empty list.
                    if (null != dataList && dataList.size() > 0) {
                        binding.layoutIncludeLoading.rlLoading.hideLoading();
                        showSentences(dataList);
                    } else {
                        binding.layoutIncludeLoading.rlLoading.showError("暂无数据");
                    }
                    break;
            }
        } else {
            binding.layoutIncludeLoading.rlLoading.showError(absResult.getMsg());
        }

    }

    private void showSentences(List<ArticleSentenceEntity> dataList) {
        sentences.clear();
        sentences.addAll(dataList);

        // Each sentence gets a position tip; with three sentences they read "1/3", "2/3" and
        // "3/3".
        for (int i = 0; i < sentences.size(); i++) {
            ArticleSentenceEntity sentence = sentences.get(i);
            sentence.tip = (i + 1) + "/" + sentences.size();
        }

        binding.tvTitle.setText(mReadTextEntity.name);
        // Every successful load builds a new layout manager, header and adapter, so a retry
        // rebuilds the list rather than updating the old adapter.
        binding.previewRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        View headerView = LayoutInflater.from(this).inflate(R.layout.recite_en_header, null, false);
        TextView headerText = headerView.findViewById(R.id.tv_header);
        headerText.setText("您需背诵以下内容");
        adapter = new PreviewListAdapter(R.layout.recite_preview_item, sentences);
        adapter.addHeaderView(headerView);
        binding.previewRecyclerView.setAdapter(adapter);

    }

    private void requestArticle() {
        // lesson_id is safe to read because onCreate only reaches loadData when mReadTextEntity is
        // non-null.
        RequestInfo requestInfo = RequestFactory.create(788, mReadTextEntity.lesson_id);
        execute(requestInfo, this);
    }

}
