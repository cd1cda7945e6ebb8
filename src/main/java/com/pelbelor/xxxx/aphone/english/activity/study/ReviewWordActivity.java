package com.pelbelor.xxxx.aphone.english.activity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;
import com.pelbelor.xxxx.aphone.english.fragment.study.ReviewWordFragment;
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
 * Review of a module's words (request 195), one ReviewWordFragment page per word. Each page
 * submits the word's status (1 right, 3 wrong or uncertain), which is recorded, adds the word to
 * or removes it from the glossary (request 793 with the catalog, word and action 0 add / 1 remove)
 * and moves on. After the last word the counts show. A page that leaves the review sets 204.
 */
public class ReviewWordActivity extends BaseStatisticsActivity implements RequestCallback {

    /** What a review page tells its host. */
    public interface Interaction {
        void addOrRemove(ReciteWordEntity word, int action);

        void submitWordLearningStatus(ReciteWordEntity word, int status);

        void switchToNext(ReciteWordEntity word);
    }

    private CourseResourceEntity resource;
    private boolean reviewMode;
    private final List<ReciteWordEntity> words = new ArrayList<>();
    private final Map<Integer, Integer> statuses = new LinkedHashMap<>();
    private int index = -1;
    private TextView progressView;
    private RequestLoadingView loadingView;

    private final Interaction interaction = new Interaction() {
        @Override
        public void addOrRemove(final ReciteWordEntity word, final int action) {
            execute(RequestFactory.create(793, resource.catalog_id, word.id, action), new RequestCallback() {
                @Override
                public void onSuccess(RequestInfo info, AbsResult result) {
                    if (result.getR()) {
                        word.if_in_glossary = action == 0 ? 1 : 0;
                        toast(action == 0 ? "已加入生词本" : "已移出生词本");
                    } else {
                        toast(result.getMsg());
                    }
                }

                @Override
                public void onFailure(RequestInfo info, String msg) {
                    toast(msg);
                }
            });
        }

        @Override
        public void submitWordLearningStatus(ReciteWordEntity word, int status) {
            statuses.put(word.id, status);
        }

        @Override
        public void switchToNext(ReciteWordEntity word) {
            showWord(index + 1);
        }
    };

    public static void start(Context context, CourseResourceEntity resource) {
        start(context, resource, true);
    }

    public static void start(Context context, CourseResourceEntity resource, boolean isReviewMode) {
        context.startActivity(new Intent(context, ReviewWordActivity.class).putExtra("RESOURCE", resource)
                .putExtra("isReviewMode", isReviewMode));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_host);
        resource = (CourseResourceEntity) getIntent().getSerializableExtra("RESOURCE");
        reviewMode = getIntent().getBooleanExtra("isReviewMode", true);
        progressView = findViewById(R.id.tv_progress);
        loadingView = findViewById(R.id.rl_loading);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("单词复习");
        if (resource == null || resource.content == null) {
            toast("数据错误，请重试");
            finish();
            return;
        }
        loadingView.setOnRetryListener(this::loadWords);
        loadWords();
    }

    private void loadWords() {
        List<Integer> catalogIds = new ArrayList<>();
        catalogIds.add(resource.catalog_id);
        loadingView.showLoading("正在加载单词信息，请稍候");
        execute(RequestFactory.create(195, StudyWordActivity.materialIds(resource), catalogIds, resource.homework_id != 0), this);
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
        if (list != null && !list.isEmpty()) {
            words.clear();
            words.addAll(list);
            showWord(0);
        }
    }

    @Override
    public void onFailure(RequestInfo info, String msg) {
        loadingView.showError(msg);
    }

    private void showWord(int position) {
        index = position;
        if (position >= words.size()) {
            int right = 0;
            for (int status : statuses.values()) {
                right += status == 1 ? 1 : 0;
            }
            progressView.setText("复习完了：答对 " + right + "，答错 " + (statuses.size() - right));
            setResult(RESULT_OK);
            return;
        }
        progressView.setText((position + 1) + "/" + words.size());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,
                ReviewWordFragment.newInstance(position, words.get(position), reviewMode, interaction))
                .commitNowAllowingStateLoss();
    }

    /** The statuses submitted so far, by word id. */
    public Map<Integer, Integer> getStatuses() {
        return statuses;
    }
}
