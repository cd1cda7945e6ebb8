package com.pelbelor.xxxx.aphone.english.activity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;
import com.pelbelor.xxxx.aphone.english.fragment.study.StudyWordFragment;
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
 * Follow-study of a module's words (request 195), one StudyWordFragment page per word. Each page
 * submits the word's self-rating (1 known, 2 uncertain, 3 unknown), which is recorded, and moves
 * on. The word explanation opened for an uncertain (302) or unknown (303) word answers with a
 * result code: 306 next group and 208 mastered go on to the next word, 206 restudies the word,
 * 307 goes to the review of the module, 205 (back) stays. After the last word the counts show.
 */
public class StudyWordActivity extends BaseStatisticsActivity implements RequestCallback {
    public static final int WORD_PLAY_NUMBER = 3;

    /** What a study page tells its host. */
    public interface Interaction {
        void submitWordLearningStatus(ReciteWordEntity word, int status);

        void switchToNext(ReciteWordEntity word, int code);
    }

    private CourseResourceEntity resource;
    private final List<ReciteWordEntity> words = new ArrayList<>();
    /** word id -> the last status submitted for it. */
    private final Map<Integer, Integer> statuses = new LinkedHashMap<>();
    private int index = -1;
    private TextView progressView;
    private RequestLoadingView loadingView;

    private final Interaction interaction = new Interaction() {
        @Override
        public void submitWordLearningStatus(ReciteWordEntity word, int status) {
            statuses.put(word.id, status);
        }

        @Override
        public void switchToNext(ReciteWordEntity word, int code) {
            showWord(index + 1);
        }
    };

    public static void start(Context context, CourseResourceEntity resource) {
        context.startActivity(new Intent(context, StudyWordActivity.class).putExtra("RESOURCE", resource));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_host);
        resource = (CourseResourceEntity) getIntent().getSerializableExtra("RESOURCE");
        progressView = findViewById(R.id.tv_progress);
        loadingView = findViewById(R.id.rl_loading);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("单词跟随学");
        if (resource == null || resource.content == null) {
            toast("数据错误，请重试");
            finish();
            return;
        }
        loadingView.setOnRetryListener(this::loadWords);
        loadWords();
    }

    static List<Integer> materialIds(CourseResourceEntity resource) {
        List<Integer> ids = new ArrayList<>();
        for (CourseResourceEntity.Content content : resource.content) {
            ids.add(content.material_id);
        }
        return ids;
    }

    private void loadWords() {
        List<Integer> catalogIds = new ArrayList<>();
        catalogIds.add(resource.catalog_id);
        loadingView.showLoading("正在加载单词信息，请稍候");
        execute(RequestFactory.create(195, materialIds(resource), catalogIds, resource.homework_id != 0), this);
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
            int[] counts = new int[4];
            for (int status : statuses.values()) {
                counts[Math.max(0, Math.min(3, status))]++;
            }
            progressView.setText("学完了：认识 " + counts[1] + "，模糊 " + counts[2] + "，不认识 " + counts[3]);
            setResult(RESULT_OK);
            return;
        }
        progressView.setText((position + 1) + "/" + words.size());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,
                StudyWordFragment.newInstance(words.get(position), WORD_PLAY_NUMBER, interaction, 1,
                        position == words.size() - 1)).commitNowAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 302 && requestCode != 303 || index < 0 || index >= words.size()) {
            return;
        }
        switch (resultCode) {
            case 306:
            case 207:
            case 208:
                showWord(index + 1);
                break;
            case 206:
                showWord(index);
                break;
            case 307:
                ReviewWordActivity.start(this, resource);
                finish();
                break;
            default:
                break;
        }
    }

    /** The statuses submitted so far, by word id. */
    public Map<Integer, Integer> getStatuses() {
        return statuses;
    }

}
