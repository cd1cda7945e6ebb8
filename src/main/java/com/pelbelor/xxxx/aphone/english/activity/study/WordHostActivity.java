/*
 * Runs through a module's words one fragment page at a time, with subclasses supplying the title,
 * the page and the end summary. onCreate reads the module and sends request 195, and onSuccess
 * stores the words and shows the first page. Pages call submitStatus, which records into statuses
 * and sends request 196, and subclasses call showWord(index + 1) to move on. A position past the
 * end shows summary() and sets RESULT_OK.
 */
package com.pelbelor.xxxx.aphone.english.activity.study;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;
import com.pelbelor.xxxx.aphone.entity.ReciteWordEntity;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

/**
 * A host of one page per word of a module (the "RESOURCE" extra, words from request 195): records
 * the status each page submits and sends it to the server (request 196), moves to the next page,
 * and shows a summary after the last word.
 */
public abstract class WordHostActivity extends BaseStatisticsActivity implements RequestCallback {
    /**
     * Read once in onCreate; its content, catalog_id and homework_id build every request.
     */
    protected CourseResourceEntity resource;
    /**
     * Kept in the order the server returns; page positions index into this list.
     */
    protected final List<ReciteWordEntity> words = new ArrayList<>();
    /** word id -> the last status submitted for it. */
    protected final Map<Integer, Integer> statuses = new LinkedHashMap<>();
    /**
     * Stays -1 until the first word shows, and equals words.size() once the summary shows, so
     * subclasses must range-check it before use.
     */
    protected int index = -1;
    private TextView progressView;
    private RequestLoadingView loadingView;

    protected abstract String title();

    /** The page of the word at the position. */
    protected abstract Fragment page(int position);

    /** The text shown after the last word. */
    protected abstract String summary();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_host);
        resource = (CourseResourceEntity) getIntent().getSerializableExtra("RESOURCE");
        progressView = findViewById(R.id.tv_progress);
        loadingView = findViewById(R.id.rl_loading);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        // Without content no material ids can be built, so the screen closes before any request is
        // sent or the retry is wired.
        if (resource == null || resource.content == null) {
            toast("数据错误，请重试");
            finish();
            return;
        }
        // A retry repeats the same request with the same ids.
        loadingView.setOnRetryListener(this::loadWords);
        loadWords();
    }

    private void loadWords() {
        List<Integer> materialIds = new ArrayList<>();
        for (CourseResourceEntity.Content content : resource.content) {
            materialIds.add(content.material_id);
        }
        List<Integer> catalogIds = new ArrayList<>();
        catalogIds.add(resource.catalog_id);
        loadingView.showLoading("正在加载单词信息，请稍候");
        // The flag is true only when the module has a nonzero homework_id.
        execute(RequestFactory.create(195, materialIds, catalogIds, resource.homework_id != 0), this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(RequestInfo info, AbsResult result) {
        if (!result.getR()) {
            loadingView.showError(result.getMsg());
            return;
        }
        List<ReciteWordEntity> list = (List<ReciteWordEntity>) result.getT();
        loadingView.showEmpty(list, "暂时没有单词信息哦");
        // words is replaced only when the answer has items, so an empty or null answer leaves the
        // list as it was.
        if (list != null && !list.isEmpty()) {
            words.clear();
            words.addAll(list);
            // Restarting at 0 resets index, but statuses are not cleared, so a reload keeps the
            // statuses already submitted.
            showWord(0);
        }
    }

    @Override
    public void onFailure(RequestInfo info, String msg) {
        loadingView.showError(msg);
    }

    protected void showWord(int position) {
        index = position;
        // With 10 words, showWord(10) shows the summary instead of a page; the last page stays in
        // the container.
        if (position >= words.size()) {
            progressView.setText(summary());
            setResult(RESULT_OK);
            return;
        }
        // For example, position 0 of 10 shows "1/10".
        progressView.setText((position + 1) + "/" + words.size());
        // The replacement runs at once and does not throw if the activity's state is already
        // saved, for example when a request callback arrives late.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, page(position))
                .commitNowAllowingStateLoss();
    }

    /** Records the word's status and submits it to the server (request 196). */
    protected void submitStatus(ReciteWordEntity word, int status) {
        // The status is recorded before the request, so the summary counts it even if the request
        // fails. A repeated submit for the same word overwrites the value but keeps the word's
        // first place in the LinkedHashMap order.
        statuses.put(word.id, status);
        execute(RequestFactory.create(196, resource.catalog_id, word.id, status), new RequestCallback() {
            @Override
            public void onSuccess(RequestInfo info, AbsResult result) {
                if (!result.getR()) {
                    toast(result.getMsg());
                }
            }

            @Override
            public void onFailure(RequestInfo info, String msg) {
                toast(msg);
            }
        });
    }

    /** The statuses submitted so far, by word id. */
    public Map<Integer, Integer> getStatuses() {
        // Returns the live map, not a copy.
        return statuses;
    }
}
