package com.pelbelor.xxxx.aphone.english.activity.study;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;
import com.pelbelor.xxxx.aphone.english.fragment.study.ReviewWordFragment;
import com.pelbelor.xxxx.aphone.entity.ReciteWordEntity;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

/**
 * Review of a module's words (request 195), one ReviewWordFragment page per word. Each page
 * submits the word's status (1 right, 3 wrong or uncertain), which is recorded and sent to the
 * server, adds the word to or removes it from the glossary (request 793 with the catalog, word and
 * action 0 add / 1 remove) and moves on. After the last word the counts show. A page that leaves
 * the review sets 204.
 */
public class ReviewWordActivity extends WordHostActivity {

    /** What a review page tells its host. */
    public interface Interaction {
        void addOrRemove(ReciteWordEntity word, int action);

        void submitWordLearningStatus(ReciteWordEntity word, int status);

        void switchToNext(ReciteWordEntity word);
    }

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
            submitStatus(word, status);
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
    protected String title() {
        return "单词复习";
    }

    @Override
    protected String summary() {
        int right = 0;
        for (int status : statuses.values()) {
            right += status == 1 ? 1 : 0;
        }
        return "复习完了：答对 " + right + "，答错 " + (statuses.size() - right);
    }

    @Override
    protected Fragment page(int position) {
        return ReviewWordFragment.newInstance(position, words.get(position),
                getIntent().getBooleanExtra("isReviewMode", true), interaction);
    }
}
