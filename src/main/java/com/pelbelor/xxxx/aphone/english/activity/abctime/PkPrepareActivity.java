/*
 * Lets the user pick a words or sentences PK mode for a book, runs a circular search animation,
 * asks the server for an opponent after a random delay, then shows both players and launches the
 * matching PK activity. The field againSelect ties this together: onClick sets it, the delayed
 * search request reads it to pick a request type, and the start button reads it to pick the next
 * activity. For homework books, past results are fetched at startup and shown as labels, and a
 * mode with a recorded score opens its report instead of searching. All server replies come back
 * through onSuccess and onFailure, keyed by request type.
 */
package com.pelbelor.xxxx.aphone.english.activity.abctime;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.fresco.utils.FrescoImageUtil;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.dialog.AbcSimpleDialog;
import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.GetPKResultEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.SubmitPKResultEntity;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.ui.abctime.ABCTimeTextView;
import com.pelbelor.xxxx.aphone.ui.abctime.SearchPathView;
import com.pelbelor.xxxx.aphone.util.DensityUtil2;

import java.util.Random;

import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

public class PkPrepareActivity extends BaseActivity implements RequestCallback {

    /**
     * Intent extra keys: the start overloads write them and initComponentEvent reads them back.
     */
    private static final String EXTRA_BOOK_ENTITY = "ABCTimeBookEntity";

    /**
     * Carries the mode to preselect; onClick uses 1 for words and 2 for sentences.
     */
    private static final String EXTRA_AGAIN_SELECT = "again_select";
    private static final String EXTRA_BOOK_TYPE = "BOOK_TYPE";

    @ViewInject(R.id.iv_back)
    ImageView backImage;
    @ViewInject(R.id.ll_pk_sel)
    LinearLayout selLayout;
    @ViewInject(R.id.ll_pk_word)
    LinearLayout wordLayout;
    @ViewInject(R.id.ll_pk_sentence)
    LinearLayout sentenceLayout;
    @ViewInject(R.id.tv_pk_words_score)
    ABCTimeTextView wordsScoreText;
    @ViewInject(R.id.tv_pk_sentence_score)
    ABCTimeTextView sentenceScoreText;
    @ViewInject(R.id.rl_pk_search)
    RelativeLayout searchLayout;
    @ViewInject(R.id.iv_words_sel)
    ImageView wordsSelImage;
    @ViewInject(R.id.iv_sentence_sel)
    ImageView sentenceSelImage;
    @ViewInject(R.id.space_pk_sel)
    Space selSpace;
    @ViewInject(R.id.rl_pk_match)
    RelativeLayout matchLayout;
    @ViewInject(R.id.tv_pk_start)
    ABCTimeTextView startText;
    @ViewInject(R.id.rl_head_abc_vs_other)
    RelativeLayout otherHeadLayout;
    @ViewInject(R.id.tv_vs_other_name)
    ABCTimeTextView otherNameText;
    @ViewInject(R.id.rl_head_abc_vs_me)
    RelativeLayout meHeadLayout;
    @ViewInject(R.id.tv_vs_me_name)
    ABCTimeTextView meNameText;
    @ViewInject(R.id.iv_head_abc_vs_other)
    SimpleDraweeView otherAvatar;
    @ViewInject(R.id.iv_head_abc_vs_me)
    SimpleDraweeView meAvatar;
    @ViewInject(R.id.my_search)
    SearchPathView searchPathView;
    @ViewInject(R.id.iv_vs_abc)
    ImageView vsAbcImage;



    /**
     * Loaded in loadAnimations; the entry animations for the two head layouts once a match is
     * found.
     */
    private TranslateAnimation leftMoveAnimation;
    private TranslateAnimation rightMoveAnimation;
    private ScaleAnimation scaleAnimation;

    private ABCTimeBookEntity bookEntity;
    private GetPKResultEntity wordResult;
    private GetPKResultEntity sentenceResult;
    /**
     * Handed over by SearchPathView through onAnimatorCreated, so it stays null until a search has
     * started.
     */
    private ValueAnimator animator;
    private Path circlePath;
    private AbcSimpleDialog failDialog;
    private SearchPathView.SearchListener searchListener;
    /**
     * -1 means no mode chosen yet, 1 means words, 2 means sentences; a value of 1 or 2 in the
     * extras presses the matching button at startup.
     */
    private int againSelect = -1;
    /**
     * Created on each search start; onDestroy clears its queue so a pending match request cannot
     * run after the activity is gone.
     */
    private Handler handler;
    private SoundPool soundPool;
    private int soundMatchId;
    /**
     * Filled by a successful type 403 reply and passed to AbcPKWordsActivity; sentenceSubmitResult
     * plays the same role for type 402 and AbcPKSentencesActivity.
     */
    private SubmitPKResultEntity wordSubmitResult;
    private SubmitPKResultEntity sentenceSubmitResult;
    private boolean pending = false;


    /**
     * Defaults to 1 when the extra is absent and is passed on with every request and to the next
     * activity.
     */
    private  int bookType = 1;

    /**
     * The path and listener must be built before startSearch; on the first call searchListener is
     * still null, so reversing the order would pass null.
     */
    private void showSearch() {
        selLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        setupSearchPath();
        searchPathView.startSearch(searchListener);
    }

    private void loadAnimations() {
        leftMoveAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.left_move_in_abc_vs);
        rightMoveAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.right_move_in_abc_vs);
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.scale_anim_abc);
    }

    /**
     * Avatar and name for the opponent come from the submit result and for the user from the
     * application's user info; the search animator is stopped before the sound is loaded, and
     * loading that sound triggers the match animation.
     */
    private void showMatchedOpponent(SubmitPKResultEntity submitResult) {
        UserEntity user = OwnApplicationLike.getUserInfo();
        otherAvatar.setImageURI(FrescoImageUtil.getUri(submitResult.be_pk_user_avatar));
        meAvatar.setImageURI(user.avatar_url);
        otherNameText.setText(submitResult.be_pk_user_name);
        meNameText.setText(DensityUtil2.getUserName(user));
        animator.cancel();

        searchLayout.setVisibility(View.GONE);
        playMatchSound();
    }

    /**
     * A new SoundPool with up to 10 streams is built on each match; the match animation only
     * starts in the load callback, so the play call in startScaleAnimation uses a sample that has
     * finished loading.
     */
    private void playMatchSound() {
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundMatchId = soundPool.load(this, R.raw.matchmp3, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                startMatchAnimation();
            }
        });
    }

    /**
     * Only builds the dialog; it is shown later from onFailure or from an unsuccessful reply with
     * code -1.
     */
    private void showUnmatchedDialog() {
        failDialog = new AbcSimpleDialog.Builder().setMessage("\u672a\u5339\u914d\u5230\u5bf9\u624b\uff0c\u8bf7\u91cd\u8bd5").setLeftText("\u76f4\u63a5\u9000\u51fa").setRightText("\u91cd\u8bd5").setOnDialogClickListener(new AbcSimpleDialog.ClickListener() {
            @Override
            public void onDialogClick(int which) {
                // Button 0 closes the activity; button 1 restarts the search with the existing
                // path and listener, and the mode selection layout stays hidden.
                if (which == 0) {
                    finish();
                }
                if (which == 1) {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchPathView.startSearch(searchListener);
                }
            }
        }).create();
    }

    /**
     * The listener starts the match sound when the scale animation begins: left volume 0.5, right
     * 0.7, priority 3, no loop, normal rate.
     */
    private void startScaleAnimation() {
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                soundPool.play(soundMatchId, 0.5f, 0.7f, 3, 0, 1);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        // The same ScaleAnimation instance drives both the start text and the VS image.
        startText.startAnimation(scaleAnimation);
        vsAbcImage.startAnimation(scaleAnimation);
    }

    /**
     * Only homework books show result labels. A negative maximum score marks a mode as not done
     * and gets a fixed white label; otherwise a request is sent (411 with the word record id, 412
     * with the sentence record id) and onSuccess fills the label.
     */
    private void loadPkScores() {
        //作业的加载
        if (bookEntity.homework_id > 0) {
            wordsScoreText.setVisibility(View.VISIBLE);
            sentenceScoreText.setVisibility(View.VISIBLE);
            if (bookEntity.word_pk_score_max < 0) {
                wordsScoreText.setTextColor(ContextCompat.getColor(this, R.color.white));
                wordsScoreText.setText("\u5f85\u5b8c\u6210");
            }else {
                execute(RequestFactory.create(411, bookEntity.record_id_word,bookType), this);
            }
            if (bookEntity.sentence_pk_score_max < 0) {
                sentenceScoreText.setTextColor(ContextCompat.getColor(this, R.color.white));
                sentenceScoreText.setText("\u5f85\u5b8c\u6210");
            }else {
                execute(RequestFactory.create(412, bookEntity.record_id_sentence,bookType), this);
            }
        } else {
            wordsScoreText.setVisibility(View.GONE);
            sentenceScoreText.setVisibility(View.GONE);
        }

    }

    /**
     * The circle is centered on the screen, 45 px lower, with a radius of one eighth of the
     * shorter side; for 1080x1920 that gives center (540, 1005) and radius 135, using integer
     * division.
     */
    private void setupSearchPath() {
        int rWidth = DensityUtil2.getScreenWidth(this);
        int rHeight = DensityUtil2.getScreenHeight(this);
        int width2 = Math.min(rWidth, rHeight);
        createCirclePath(rWidth / 2, rHeight / 2 + 45, width2 / 8);
        searchPathView.setPath(circlePath);
        searchListener = new SearchPathView.SearchListener() {

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onAnimatorCreated(ValueAnimator animation) {
                animator = animation;
            }

            @Override
            public void onSearchStart() {
                // Assigned again on every search start, so only the latest handler is cleared in
                // onDestroy.
                handler = new Handler();
                // request a match after a random delay of 1 to 3 seconds
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Mode 1 sends type 403, whose reply is stored as wordSubmitResult; every
                        // other value sends 402, whose reply is stored as sentenceSubmitResult.
                        if (againSelect == 1) {
                            execute(RequestFactory.create(403, bookEntity.id,bookType), PkPrepareActivity.this);
                        } else {
                            execute(RequestFactory.create(402, bookEntity.id,bookType), PkPrepareActivity.this);
                        }
                    }
                }, (new Random().nextInt(3) + 1) * 1000);
            }
        };

    }

    /**
     * Words need a non-empty topic_quiz, and sentences need oral_status 1. When no branch matches,
     * for example oral_status 0 with no quiz, both layouts keep their layout-file visibility.
     */
    private void updateModeLayouts() {

        if (bookEntity.oral_status == 0 && bookEntity.topic_quiz != null && bookEntity.topic_quiz.size() > 0) {
            wordLayout.setVisibility(View.VISIBLE);
            sentenceLayout.setVisibility(View.GONE);
            selSpace.setVisibility(View.GONE);
        } else if (bookEntity.oral_status == 1 && (bookEntity.topic_quiz == null || (bookEntity.topic_quiz != null && bookEntity.topic_quiz.size() == 0))) {
            wordLayout.setVisibility(View.GONE);
            sentenceLayout.setVisibility(View.VISIBLE);
            selSpace.setVisibility(View.GONE);
        } else if (bookEntity.oral_status == 1 && bookEntity.topic_quiz != null && bookEntity.topic_quiz.size() > 0) {
            wordLayout.setVisibility(View.VISIBLE);
            sentenceLayout.setVisibility(View.VISIBLE);
            selSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The opponent's head enters with the left-move animation and the user's head with the
     * right-move one.
     */
    private void startSlideAnimations() {
        otherHeadLayout.startAnimation(leftMoveAnimation);
        meHeadLayout.startAnimation(rightMoveAnimation);
    }

    private void bindBackClick() {
        backImage.setOnClickListener(this);
    }

    /**
     * Called from the SoundPool load callback, not directly after the match reply.
     */
    private void startMatchAnimation() {
        matchLayout.setVisibility(View.VISIBLE);
        startScaleAnimation();
        startSlideAnimations();
    }


    /**
     * Sets no book type or preselected mode, so the defaults 1 and -1 apply.
     */
    public static void start(Context context, ABCTimeBookEntity bookEntity) {
        Intent starter = new Intent(context, PkPrepareActivity.class);
        starter.putExtra(EXTRA_BOOK_ENTITY, bookEntity);
        context.startActivity(starter);
    }

    /**
     * 创建path
     *
     * @param center_x 圆心x
     * @param center_y 圆心y
     * @param radius   半径
     */
    private void createCirclePath(float center_x, float center_y, float radius) {
        circlePath = new Path();
        circlePath.addCircle(center_x, center_y, radius, Path.Direction.CW);
    }

    /**
     * Click listeners are registered before performClick so the simulated press goes through
     * onClick. The dialog is built last, which is safe because it is only used from asynchronous
     * callbacks.
     */
    @Override
    public void initComponentEvent() {

        bookEntity = (ABCTimeBookEntity) getIntent().getSerializableExtra(EXTRA_BOOK_ENTITY);
        againSelect = getIntent().getIntExtra(EXTRA_AGAIN_SELECT, -1);
        bookType = getIntent().getIntExtra(EXTRA_BOOK_TYPE,1);
        wordsSelImage.setOnClickListener(this);
        sentenceSelImage.setOnClickListener(this);
        startText.setOnClickListener(this);
        bindBackClick();
        loadPkScores();
        loadAnimations();

        // A preselected mode still goes through onClick's homework check, so it can open a report
        // instead of searching.
        if (againSelect == 1) {
            wordsSelImage.performClick();
        } else if (againSelect == 2) {
            sentenceSelImage.performClick();
        }
        showUnmatchedDialog();
    }

    @Override
    public void initComponentValue() {
        updateModeLayouts();
    }

    /**
     * A mode button opens the report when the homework already has a score of 0 or more for that
     * mode; otherwise it records the mode and starts searching. The start button does nothing
     * until a mode is set and closes this screen after launching.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_words_sel:
                if (bookEntity.homework_id > 0 && bookEntity.word_pk_score_max >= 0) {
                    AbcWordsPreviewReportActivity.start(this, bookEntity, wordResult);
                } else {
                    againSelect = 1;
                    showSearch();
                }
                break;
            case R.id.iv_sentence_sel:
                if (bookEntity.homework_id > 0 && bookEntity.sentence_pk_score_max >= 0) {
                    AbcPkSentenceReportActivity.start(this, bookEntity, sentenceResult);
                } else {
                    againSelect = 2;
                    showSearch();
                }
                break;
            case R.id.tv_pk_start:
                if (againSelect == 1) {
                    AbcPKWordsActivity.start(this, wordSubmitResult, bookEntity,bookType);
                    finish();
                } else if (againSelect == 2) {
                    AbcPKSentencesActivity.start(this, sentenceSubmitResult, bookEntity,bookType);
                    finish();
                }
                break;
        }
    }


    /**
     * Views must be injected before initComponentEvent, which uses them right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_prepare);
        ViewUtils.inject(this);
        initComponentEvent();
        initComponentValue();

    }

    /**
     * Removing queued callbacks stops the delayed match request; releasing the pool frees the
     * loaded match sound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * Every failure shows a toast, but only the match requests 402 and 403 go on to stop the
     * search and offer the retry dialog; score requests end after the toast.
     */
    @Override
    public void onFailure(RequestInfo requestInfo, String errMsg) {
        hideLoadingDialog();
        toast(errMsg);
        if (requestInfo.getType() != 402 && requestInfo.getType() != 403) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        searchLayout.setVisibility(View.GONE);
        failDialog.show(this);

    }

    /**
     * When getR is true, the reply is handled by request type. When it is false and a mode has
     * been chosen, code -1 shows the retry dialog and any other code shows the server message.
     */
    @Override
    public void onSuccess(RequestInfo requestInfo, AbsResult result) {
        hideLoadingDialog();
        if (result.getR()) {
            switch (requestInfo.getType()) {
                case 402:
                    sentenceSubmitResult = (SubmitPKResultEntity) result.getT();
                    showMatchedOpponent(sentenceSubmitResult);
                    break;
                case 403: {
                    wordSubmitResult = (SubmitPKResultEntity) result.getT();
                    showMatchedOpponent(wordSubmitResult);
                    break;
                }
                case 411: {
                    wordResult = (GetPKResultEntity) result.getT();
                    // A null payload leaves the label as it was; the yellow colour is applied only
                    // when there is a result to show.
                    if (wordResult == null) return;
                    wordsScoreText.setTextColor(ContextCompat.getColor(this, R.color.abc_title_yellow));
                    // if_pk_win 0, 1 and any other value each map to a fixed label.
                    if (wordResult.if_pk_win == 0) {
                        wordsScoreText.setText("\u5931\u8d25");
                    } else if (wordResult.if_pk_win == 1) {
                        wordsScoreText.setText("\u80dc\u5229");
                    } else {
                        wordsScoreText.setText("\u5e73\u5c40");
                    }
                    break;
                }
                case 412: {
                    sentenceResult = (GetPKResultEntity) result.getT();
                    if (sentenceResult == null) return;
                    sentenceScoreText.setTextColor(ContextCompat.getColor(this, R.color.abc_title_yellow));
                    if (sentenceResult.if_pk_win == 0) {
                        sentenceScoreText.setText("\u5931\u8d25");
                    } else if (sentenceResult.if_pk_win == 1) {
                        sentenceScoreText.setText("\u80dc\u5229");
                    } else {
                        sentenceScoreText.setText("\u5e73\u5c40");
                    }
                    break;
                }
            }

        } else {
            if (againSelect > 0) {
                if (result.getCode() == -1) {
                    animator.cancel();
                    searchLayout.setVisibility(View.GONE);
                    failDialog.show(this);
                } else {
                    toast(result.getMsg());
                }
            } else {
                toast(result.getMsg());
            }
        }
    }

    /**
     * Passes a book type but no mode, so againSelect stays at -1.
     */
    public static void start(Context context, int bookType, ABCTimeBookEntity entity) {
        Intent starter = new Intent(context, PkPrepareActivity.class);
        starter.putExtra(EXTRA_BOOK_ENTITY, entity);
        starter.putExtra(EXTRA_BOOK_TYPE,bookType);
        context.startActivity(starter);
    }

    /**
     * Also passes a mode, so initComponentEvent presses the matching button as soon as the screen
     * opens.
     */
    public static void start(Context context, int bookType, ABCTimeBookEntity entity,int againSelect) {
        Intent starter = new Intent(context, PkPrepareActivity.class);
        starter.putExtra(EXTRA_BOOK_ENTITY, entity);
        starter.putExtra(EXTRA_AGAIN_SELECT,againSelect);
        starter.putExtra(EXTRA_BOOK_TYPE,bookType);
        context.startActivity(starter);
    }
}
