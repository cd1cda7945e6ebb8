package com.pelbelor.xxxx.aphone.math.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.math.entity.MouthCalculateDetailEntity;
import com.pelbelor.xxxx.aphone.math.entity.MouthCalculateItemEntity;

import java.util.ArrayList;
import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

/**
 * The base of the calculation-practice screens: loads the questions of the catalogue the screen
 * was started with (the "bundle" extra's "CARRY_CATALOG_BEAN_KEY_MOUTH", request 11001), hands the
 * screen one question at a time, keeps each question's outcome (right at the first try or not) and
 * submits the practice when the last question is done (request 11002). It also owns the notice
 * icon, the scroll view of the question, the tree at the top, the sounds and the shake of a wrong
 * cell.
 */
public abstract class BaseMathPracticeNewActivity extends BaseActivity {
    public static final int REQUEST_QUESTIONS = 11001;
    public static final int REQUEST_SUBMIT = 11002;

    @BindView(R.id.iv_notice)
    View ivNotice;
    @BindView(R.id.sv_shu_ques)
    ScrollView svShuQues;
    @BindView(R.id.rl_top_tree)
    View rlTopTree;
    @BindView(R.id.tv_ques_progress)
    TextView tvQuesProgress;

    protected MouthCalculateItemEntity.DetailsBean catalogBean;
    protected List<MouthCalculateDetailEntity.QuestionsBean> currentPageAllQuestions = new ArrayList<>();
    protected MouthCalculateDetailEntity.QuestionsBean currentQues;
    /** The index of the next question to show. */
    protected int currentQuesIndex;
    protected int oneQuesErrorCount;
    protected boolean currentQuesIsSeeAnswer;
    /** The top of the keypad on screen, measured by the screen. */
    protected int keyboardY;
    protected AppCompatTextView tvCurrentFocus;
    protected Handler mWhenWrongRefreshFocusHandler = new Handler(Looper.getMainLooper());
    /** While one of these runs, the keypad does nothing. */
    protected Animator blockingAnimator;
    protected Animator secondBlockingAnimator;

    /** Question id -> right at the first try, in answer order. */
    private final List<int[]> outcomes = new ArrayList<>();
    private ValueAnimator noticeAnimator;
    private SoundPool soundPool;
    private int keySoundId;
    private int wrongSoundId;

    public abstract int intLayoutId();

    public abstract void init();

    /** The questions are loaded: show the first. */
    public abstract void insteadOfQuesSymbol();

    public abstract void switchToNextQues();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(intLayoutId());
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            catalogBean = (MouthCalculateItemEntity.DetailsBean) bundle.getSerializable("CARRY_CATALOG_BEAN_KEY_MOUTH");
        }
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        keySoundId = soundPool.load(this, R.raw.math_key, 1);
        wrongSoundId = soundPool.load(this, R.raw.math_wrong, 1);
        ivNotice.setVisibility(View.GONE);
        init();
        loadQuestions();
    }

    private void loadQuestions() {
        if (catalogBean == null) {
            toast("缺少练习目录");
            return;
        }
        execute(RequestFactory.create(REQUEST_QUESTIONS, catalogBean.catalog_id, catalogBean.rule_type), new RequestCallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                MouthCalculateDetailEntity detail = result.getR() ? (MouthCalculateDetailEntity) result.getT() : null;
                if (detail == null || detail.questions == null || detail.questions.isEmpty()) {
                    toast(result.getR() ? "暂无题目" : result.getMsg());
                    return;
                }
                currentPageAllQuestions = detail.questions;
                outcomes.clear();
                currentQuesIndex = 0;
                insteadOfQuesSymbol();
                showProgress();
            }

            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                toast(errMsg);
            }
        });
    }

    private void showProgress() {
        tvQuesProgress.setText(Math.min(currentQuesIndex, currentPageAllQuestions.size()) + "/" + currentPageAllQuestions.size());
    }

    /** Keeps the current question's outcome, then shows the next one or, after the last, submits the practice. */
    public void setQuestionsFinalResultAndSwitchToNext(boolean firstTry) {
        if (currentQues != null) {
            outcomes.add(new int[]{currentQues.id, firstTry ? 1 : 0});
        }
        stopNoticeAnim();
        if (currentQuesIndex < currentPageAllQuestions.size()) {
            switchToNextQues();
            showProgress();
        } else {
            submitPractice();
        }
    }

    private void submitPractice() {
        int right = 0;
        StringBuilder ids = new StringBuilder();
        for (int[] outcome : outcomes) {
            right += outcome[1];
            ids.append(ids.length() == 0 ? "" : ",").append(outcome[0]).append(':').append(outcome[1]);
        }
        final String summary = "完成 " + right + "/" + outcomes.size();
        tvQuesProgress.setText(summary);
        execute(RequestFactory.create(REQUEST_SUBMIT, catalogBean.catalog_id, right, outcomes.size(), ids.toString()), new RequestCallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                toast(result.getR() ? summary : result.getMsg());
            }

            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                toast(errMsg);
            }
        });
    }

    /** The notice icon shows and pulses: a tap on it reveals the wrong cells. */
    public void startNoticeAnim() {
        stopNoticeAnim();
        ivNotice.setVisibility(View.VISIBLE);
        noticeAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1f);
        noticeAnimator.setDuration(600);
        noticeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        noticeAnimator.addUpdateListener(a -> {
            float scale = (float) a.getAnimatedValue();
            ivNotice.setScaleX(scale);
            ivNotice.setScaleY(scale);
        });
        noticeAnimator.start();
    }

    public void stopNoticeAnim() {
        if (noticeAnimator != null) {
            noticeAnimator.cancel();
            noticeAnimator = null;
        }
        ivNotice.setOnClickListener(null);
        ivNotice.setVisibility(View.GONE);
    }

    /** A wrong cell shakes sideways twice (255 ms each); the keypad waits for it. */
    public void startWrongAnim(View view) {
        float d = 6 * getResources().getDisplayMetrics().density;
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, "translationX", 0, -d, d, -d, d, 0);
        shake.setDuration(255);
        shake.setRepeatCount(1);
        shake.start();
        blockingAnimator = shake;
    }

    public void playWrongSound() {
        soundPool.play(wrongSoundId, 1f, 1f, 1, 0, 1f);
    }

    public void playKeySound() {
        soundPool.play(keySoundId, 1f, 1f, 1, 0, 1f);
    }

    public void goBack() {
        finish();
    }

    public void startTreeShakeAnim() {
        ObjectAnimator shake = ObjectAnimator.ofFloat(rlTopTree, "rotation", 0, -4, 4, -4, 0);
        shake.setDuration(500);
        shake.start();
        secondBlockingAnimator = shake;
    }

    /** A leaf falls from the tree. */
    public void startFallLeafAnim() {
        View leaf = findViewById(R.id.iv_leaf);
        leaf.setVisibility(View.VISIBLE);
        ObjectAnimator fall = ObjectAnimator.ofFloat(leaf, "translationY", 0, 300 * getResources().getDisplayMetrics().density);
        fall.setDuration(800);
        fall.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                leaf.setVisibility(View.INVISIBLE);
                leaf.setTranslationY(0);
            }
        });
        fall.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWhenWrongRefreshFocusHandler.removeCallbacksAndMessages(null);
        stopNoticeAnim();
        soundPool.release();
    }
}
