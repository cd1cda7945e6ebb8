/*
 * Reviews one word in a pager. The fragment shuffles the word's questions and shows the first in
 * one of three panels chosen by question_markup 13, 14 or 15, with its options in a list that
 * accepts a single graded tap. onCreateView runs initData, parseOptions, parseAnswers,
 * bindQuestion and initOptionList once, in that order, because each step reads what the one before
 * it set. After a tap or 不确定, status is reported through the activity's Interaction. Then either
 * the word advances or WordInfoDialog opens, and its actions can bring another question of the
 * same word via nextQuestion or move on via switchNext. Word audio goes through AudioPlayer,
 * playing a downloaded copy when present and the URL otherwise.
 */
package com.pelbelor.xxxx.aphone.english.fragment.study;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.AnswerEntity;
import com.pelbelor.xxxx.aphone.common.fragment.BaseVpFragment;
import com.pelbelor.xxxx.aphone.databinding.FragmentReviewWordBinding;
import com.pelbelor.xxxx.aphone.download.DownloadManager;
import com.pelbelor.xxxx.aphone.english.activity.study.ReviewWordActivity;
import com.pelbelor.xxxx.aphone.english.dialog.WordInfoDialog;
import com.pelbelor.xxxx.aphone.english.entity.recite.WordQuestionEntity;
import com.pelbelor.xxxx.aphone.entity.ReciteWordEntity;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;
import com.pelbelor.xxxx.aphone.util.FileUtils;
import com.pelbelor.xxxx.aphone.util.audio.ZHLMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zhl.common.utils.JsonHp;

/**
 * 单词复习fragment
 */
public class ReviewWordFragment extends BaseVpFragment {
    private FragmentReviewWordBinding binding;

    private int position;
    /**
     * The word under review, the same object the caller passed in. newInstance resets its isReview
     * and reviewTimes, the first graded tap sets them, and nextQuestion clears isReview again.
     */
    private ReciteWordEntity word;
    /**
     * Current question. It stays null when the word has no questions, and then bindQuestion,
     * parseOptions, parseAnswers and refreshAudio all do nothing.
     */
    private WordQuestionEntity question;

    private RvReviewWordAdapter adapter;
    /**
     * Shuffled working copy of word.questions. nextQuestion removes the one just shown, so a
     * question is never picked twice within this fragment.
     */
    private List<WordQuestionEntity> questions = new ArrayList<>();

    /**
     * Options of the current question. parseOptions tags each with its list index as a string,
     * which is what the tap handler matches against the answer.
     */
    private List<WordQuestionEntity.ChooseOptionEntity> options = new ArrayList<>();
    private List<AnswerEntity> answers;
    /**
     * First entry of answers; its answer text is searched for the tapped option's index string.
     */
    private AnswerEntity answer;

    /**
     * The three icons are found once in onCreateView. currentAudioIcon is reassigned to one of
     * them before each playback and is the one playAudio animates.
     */
    private ImageView questionAudioIcon;
    private ImageView enAudioIcon;
    private ImageView amAudioIcon;
    private ImageView currentAudioIcon;
    private AnimationDrawable audioAnimation;

    private ReviewWordActivity.Interaction interaction;

    private boolean isReviewMode;

    private AudioPlayer player = AudioPlayer.getInstance();
    MediaPlayer mediaPlayer;

    /**
     * Incremented on every option tap and every 不确定 tap, including taps that are ignored after the
     * first grading. It is passed to WordInfoDialog.
     */
    private int clickCount = 0;

    private WordInfoDialog infoDialog;

    public AudioPlayer feedbackPlayer = AudioPlayer.getInstance();

    private String wordLabel = "单词";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_review_word;
    }

    @Override
    public void bindQuestion() {
        if (question != null) {
            // One of the three panels is visible for markup 13, 14 or 15, and any other markup
            // hides all three. INVISIBLE rather than GONE keeps the hidden panels' space in the
            // layout.
            binding.llListenAndChoose.setVisibility(question.question_markup == 13 ? View.VISIBLE : View.INVISIBLE);
            binding.rlReadAndChoose.setVisibility(question.question_markup == 15 ? View.VISIBLE : View.INVISIBLE);
            binding.llSeeAndChoose.setVisibility(question.question_markup == 14 ? View.VISIBLE : View.INVISIBLE);
            binding.tvIndetermination.setOnClickListener(this);

            switch (question.question_markup) {
                case 13: // 听音选词
                    currentAudioIcon = binding.ivAudioPlay;
                    currentAudioIcon.setOnClickListener(this);

                    break;
                case 14:
                    // For markup 14 the stem is rendered through Html.fromHtml into the meaning
                    // text. An empty stem leaves that text unchanged.
                    if (!TextUtils.isEmpty(question.stem)) {
                        Spanned value = Html.fromHtml(question.stem);
                        binding.tvWordMeaning.setText(value);
                    }

                    break;
                case 15: // 读词选音
                    if (!TextUtils.isEmpty(question.stem)) {
                        // The trimmed stem is split on "</br>" into the word, the 英音 phonetic and
                        // the 美音 phonetic. For example, "cat</br>kæt</br>kæt" fills all three,
                        // while a stem with only "cat" sets just the word.
                        String[] stems = question.stem.trim().split("</br>");

                        if (stems.length > 0) {
                            String word = stems[0];
                            binding.tvWord.setText(TextUtils.isEmpty(word) ? "" : word);
                        }

                        if (stems.length > 1) {
                            String enPhonetic = stems[1];

                            if (!TextUtils.isEmpty(enPhonetic)) {
                                binding.llEnAudio.setVisibility(View.VISIBLE);
                                // The phonetic is wrapped in slashes, so kæt displays as /kæt/.
                                binding.tvEnPronunciation.setText("/" + enPhonetic + "/");

                                // The speaker icon follows the word's audio URL for that accent,
                                // not the stem. The phonetic text can show while the icon is GONE.
                                if (!TextUtils.isEmpty(this.word.phonetic_en_url)) {
                                    binding.ivEnAudioPlay.setVisibility(View.VISIBLE);
                                } else {
                                    binding.ivEnAudioPlay.setVisibility(View.GONE);
                                }
                            }
                        }

                        if (stems.length > 2) {
                            String amPhonetic = stems[2];

                            if (!TextUtils.isEmpty(amPhonetic)) {
                                binding.llAmAudio.setVisibility(View.VISIBLE);
                                binding.tvAmPronunciation.setText("/" + amPhonetic + "/");

                                if (!TextUtils.isEmpty(this.word.phonetic_am_url)) {
                                    binding.ivAmAudioPlay.setVisibility(View.VISIBLE);
                                } else {
                                    binding.ivAmAudioPlay.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // Both rows act as play buttons, so tapping the phonetic text also plays it.
                    binding.llEnAudio.setOnClickListener(this);
                    binding.llAmAudio.setOnClickListener(this);

                    // Markup 15 starts on the 英音 icon, matching refreshAudio, which plays
                    // phonetic_en_url.
                    currentAudioIcon = binding.ivEnAudioPlay;
                    break;
            }
        }
    }

    /**
     * 解析选项数据
     */
    private void parseOptions() {
        if (question != null) {
            if (!TextUtils.isEmpty(question.options)) {
                options = JsonHp.d().fromJson(question.options, new TypeToken<List<WordQuestionEntity.ChooseOptionEntity>>() {
                }.getType());

                // Indices become position strings "0", "1", "2" and so on. Selection and result
                // flags are cleared, so the list first draws every option neutral.
                for (int i = 0; i < options.size(); i++) {
                    WordQuestionEntity.ChooseOptionEntity option = options.get(i);
                    option.position = i + "";
                    option.isSelect = false;
                    option.isRight = false;
                }
            }
        }
    }

    private void parseAnswers() {
        if (question != null && !TextUtils.isEmpty(question.answers)) {
            answers = JsonHp.d().fromJson(question.answers, new TypeToken<List<AnswerEntity>>() {
            }.getType());

            // When the parsed list is empty, answer keeps whatever value it had before.
            if (answers != null && answers.size() > 0) {
                answer = answers.get(0);
            }
        }
    }

    /**
     * 初始化选项列表
     */
    private void initOptionList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvWordChoose.setLayoutManager(manager);

        // The adapter is created only when the first question has options. nextQuestion later
        // reuses this adapter through setNewData.
        if (options != null && options.size() > 0) {
            adapter = new RvReviewWordAdapter(options);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // clickCount grows on every tap. Only the first tap while word.isReview is
                    // false is graded, and that tap sets isReview so later taps fall through.
                    clickCount++;

                    if (interaction != null && !word.isReview) {
                        word.isReview = true;
                        word.reviewTimes++;

                        WordQuestionEntity.ChooseOptionEntity option = (WordQuestionEntity.ChooseOptionEntity) adapter.getItem(position);
                        option.isSelect = true;

                        // Matching is by index text: tapping the option at index 2 is right when
                        // the answer string contains "2".
                        if (answer.answer.contains(option.position)) {
                            option.isRight = true;
                            playRightFeedback();
                        } else {
                            option.isRight = false;
                            playWrongFeedback();
                        }

                        // After grading, 不确定 is hidden. Only the tapped option changes look; the
                        // rest stay neutral.
                        binding.tvIndetermination.setVisibility(View.INVISIBLE);
                        ReviewWordFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            });

            binding.rvWordChoose.setAdapter(adapter);
            binding.tvIndetermination.setVisibility(View.VISIBLE);
        } else {
            // Without options there is nothing to choose, so 不确定 is not offered.
            binding.tvIndetermination.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fields are assigned directly on the new instance. word must not be null, because its review
     * flag and count are reset here so the fragment starts ungraded.
     */
    public static ReviewWordFragment newInstance(int position, ReciteWordEntity word, boolean isReviewMode, ReviewWordActivity.Interaction interaction) {
        ReviewWordFragment fragment = new ReviewWordFragment();
        fragment.position = position;
        fragment.word = word;
        fragment.isReviewMode = isReviewMode;
        fragment.word.isReview = false;
        fragment.word.reviewTimes = 0;
        fragment.interaction = interaction;

        return fragment;
    }

    private void playAudio(final String audioUrl, final int wordId) {
        // The listener is replaced on every call. start swaps the animated drawable into
        // currentAudioIcon for markup 13 (large) or 15 (small) and starts it; finish and stop halt
        // the animation and restore the static green icon. The cast relies on those drawables
        // being animation lists.
        player.setPlaybackListener(new ZHLMediaPlayer.PlaybackListener() {
            @Override
            public void start() {
                if (currentAudioIcon != null) {
                    switch (question.question_markup) {
                        case 13: // 听音选词
                            currentAudioIcon.setImageResource(R.drawable.audio_play_animation_60dp);

                            break;
                        case 15: // 读词选音
                            currentAudioIcon.setImageResource(R.drawable.audio_play_animation);
                            break;
                    }

                    audioAnimation = (AnimationDrawable) currentAudioIcon.getDrawable();
                    audioAnimation.start();
                }
            }

            @Override
            public void pause() {

            }

            @Override
            public void finish() {
                if (audioAnimation != null) {
                    audioAnimation.stop();
                }

                if (currentAudioIcon != null) {
                    switch (question.question_markup) {
                        case 13: // 听音选词
                            currentAudioIcon.setImageResource(R.drawable.icon_audio_play_green_60dp);

                            break;
                        case 15: // 读词选音
                            currentAudioIcon.setImageResource(R.drawable.icon_audio_play_green);
                            break;

                    }

                }
            }

            @Override
            public void stop() {
                if (audioAnimation != null) {
                    audioAnimation.stop();
                }

                if (currentAudioIcon != null) {
                    switch (question.question_markup) {
                        case 13: // 听音选词
                            currentAudioIcon.setImageResource(R.drawable.icon_audio_play_green_60dp);

                            break;
                        case 15: // 读词选音
                            currentAudioIcon.setImageResource(R.drawable.icon_audio_play_green);
                            break;
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(audioUrl)) {
            // Any current playback is stopped before the new source is started.
            player.stop();

            //判断本地有无音频，本地存在就直接播放
            String path = DownloadManager.getLocalPath(2, wordId, audioUrl);
            if (FileUtils.exists(path)) {
                player.playFile(path, player.getDuration(), new ZHLMediaPlayer.CompletionCallback() {
                    @Override
                    public void finishCallback() {

                    }
                });
            } else {
                player.playUrl(audioUrl, new ZHLMediaPlayer.CompletionCallback() {
                    @Override
                    public void finishCallback() {

                    }
                }, player.getDuration());
            }
        } else {
            // An empty URL plays nothing; the toast reads 该 + wordLabel + 暂无音频资源.
            showToast("该" + wordLabel + "暂无音频资源");
        }
    }

    /**
     * 不做事情
     */
    private void noop() {

    }

    private void showWordInfo() {
        // The dialog receives the word, clickCount and isReviewMode. Its action flags map as
        // follows: 1 asks another question of this word, 2 moves to the next word, 3 and 4 call
        // addOrRemove with 0 and 1, and 5 finishes the activity with result code 204.
        infoDialog = WordInfoDialog.newInstance(getActivity(), word, clickCount, isReviewMode);
        infoDialog.setOnInfoActionListener(new WordInfoDialog.OnInfoActionListener() {
            @Override
            public void onAction(int flag) {
                switch (flag) {
                    case 1: // 下一题
                        nextQuestion();
                        break;
                    case 2:
                        switchNext();
                        break;
                    case 3:
                        if (interaction != null) {
                            interaction.addOrRemove(word, 0);
                        }

                        break;
                    case 4:
                        if (interaction != null) {
                            interaction.addOrRemove(word, 1);
                        }

                        break;
                    case 5: // 返回
                        getActivity().setResult(204);
                        getActivity().finish();

                        break;
                }
            }
        });
        infoDialog.show(getActivity().getSupportFragmentManager());
    }

    private void refreshAudio() {
        if (question != null) {
            // Autoplays on every resume and after nextQuestion: the word audio for markup 13, and
            // the 英音 pronunciation for 15. Markup 14 plays nothing.
            switch (question.question_markup) {
                case 13: // 听音选词
                    currentAudioIcon = questionAudioIcon;
                    playAudio(word.audio_url, word.id);

                    break;
                case 15: // 读词选音
                    currentAudioIcon = enAudioIcon;
                    playAudio(word.phonetic_en_url, word.id);

                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback stops whenever the fragment pauses; onResume starts it again through
        // refreshAudio.
        player.stop();
    }

    @Override
    public void initData() {
        if (word != null) {
            if (word.questions != null && word.questions.size() > 0) {
                questions.addAll(word.questions);
                // Shuffled, so the first question asked and each one nextQuestion picks after it
                // come in random order.
                Collections.shuffle(questions);

                question = questions.get(0);

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_audio_play: // 听音选词
                currentAudioIcon = questionAudioIcon;
                playAudio(word.audio_url, word.id);

                break;
            case R.id.ll_en_audio: // 读词选音，英音
                currentAudioIcon = enAudioIcon;
                playAudio(word.phonetic_en_url, word.id);

                break;
            case R.id.ll_am_audio: // 读词选音，美音
                currentAudioIcon = amAudioIcon;
                playAudio(word.phonetic_am_url, word.id);

                break;
            // 不确定 counts as a tap, reports status 3 (the same status the wrong-answer path
            // submits), and opens the info dialog straight away without grading an option.
            case R.id.tv_indetermination: // 不确定
                clickCount++;

                if (interaction != null) {
                    interaction.submitWordLearningStatus(word, 3);
                    showWordInfo();
                }

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is built once and kept. The setup chain runs only on first creation, so the
        // current question and tap state survive when the pager recreates the view.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            rootView = binding.getRoot();
            questionAudioIcon = rootView.findViewById(R.id.iv_audio_play);
            enAudioIcon = rootView.findViewById(R.id.iv_en_audio_play);
            amAudioIcon = rootView.findViewById(R.id.iv_am_audio_play);

            initData();
            parseOptions();
            parseAnswers();
            bindQuestion();
            initOptionList();
        }

        // A View can have only one parent. Detaching the kept root from its old container avoids
        // an IllegalStateException when it is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both stop and release go to the player from AudioPlayer.getInstance(), the same call
        // that supplied player and feedbackPlayer.
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().release();
    }

    /**
     * 播放答错反馈语音
     */
    public void playWrongFeedback() {

        // Called only from the graded tap, after interaction was checked non-null, so the finish
        // callback uses it without a check. That callback submits status 3 and opens the info
        // dialog. If the bundled asset cannot be opened, the IOException is only printed.
        AudioPlayer.getInstance().stop();

        //AssetFileDescriptor就是文件在AssetManager中的文件描述
        AssetFileDescriptor afd;
        try {
            afd = context.getAssets().openFd("review_word_wrong.mp3");
            feedbackPlayer.setDataSource(afd, null);

            feedbackPlayer.setPlaybackListener(new ZHLMediaPlayer.PlaybackListener() {
                @Override
                public void start() {

                }

                @Override
                public void pause() {

                }

                @Override
                public void finish() {
                    interaction.submitWordLearningStatus(word, 3);

                    // 显示单词信息
                    showWordInfo();
                }

                @Override
                public void stop() {

                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放答对语音反馈
     */
    public void playRightFeedback() {

        // The right-answer path mirrors the wrong one, but its finish callback submits status 1
        // and moves straight to the next word without showing the dialog.
        AudioPlayer.getInstance().stop();

        //AssetFileDescriptor就是文件在AssetManager中的文件描述
        AssetFileDescriptor afd;
        try {
            afd = context.getAssets().openFd("review_word_right.mp3");
            feedbackPlayer.setDataSource(afd, null);

            feedbackPlayer.setPlaybackListener(new ZHLMediaPlayer.PlaybackListener() {
                @Override
                public void start() {

                }

                @Override
                public void pause() {

                }

                @Override
                public void finish() {
                    interaction.submitWordLearningStatus(word, 1);
                    interaction.switchToNext(word);
                }

                @Override
                public void stop() {

                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshAudio();
    }

    /**
     * Removes the current question and picks a random remaining one. With none left it moves on
     * to the next word.
     */
    public void nextQuestion() {
        if (infoDialog != null) {
            infoDialog.dismissAllowingStateLoss();
        }

        word.isReview = false;
        // Removal is by object, so the question just shown is the one dropped.
        questions.remove(question);
        if (questions.isEmpty()) {
            switchNext();
            return;
        }
        Collections.shuffle(questions);

        question = questions.get(0);
        // State is rebuilt in the same order as onCreateView. The new options then go into the
        // existing adapter, and 不确定 is shown again for the fresh question.
        parseOptions();
        parseAnswers();
        bindQuestion();
        adapter.setNewData(options);
        binding.tvIndetermination.setVisibility(View.VISIBLE);
        refreshAudio();
    }

    /**
     * Closes the dialog if it is open, then asks the activity to move past this word; without an
     * interaction only the dialog closes.
     */
    public void switchNext() {
        if (infoDialog != null) {
            infoDialog.dismissAllowingStateLoss();
        }

        if (interaction != null) {
            interaction.switchToNext(word);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public class RvReviewWordAdapter extends BaseQuickAdapter<WordQuestionEntity.ChooseOptionEntity, BaseViewHolder> {

        public RvReviewWordAdapter(@Nullable List<WordQuestionEntity.ChooseOptionEntity> data) {
            super(R.layout.rv_word_choose_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WordQuestionEntity.ChooseOptionEntity entity) {
            View view = helper.getView(R.id.ll_option);

            // Three looks: selected and right, selected and wrong, or the neutral selector. Both
            // result icons stay hidden until an option is selected.
            if (entity.isSelect) {
                if (entity.isRight) {
                    view.setBackgroundResource(R.drawable.bg_word_question_right);
                    helper.setVisible(R.id.iv_right, true);
                    helper.setVisible(R.id.iv_wrong, false);
                } else {
                    view.setBackgroundResource(R.drawable.bg_word_question_wrong);
                    helper.setVisible(R.id.iv_right, false);
                    helper.setVisible(R.id.iv_wrong, true);
                }
            } else {
                view.setBackgroundResource(R.drawable.selector_word_question_choose_item);

                helper.setVisible(R.id.iv_right, false);
                helper.setVisible(R.id.iv_wrong, false);
            }

            if (!TextUtils.isEmpty(entity.option)) {
                // Option text may contain HTML. It is trimmed, reduced to plain text, and stripped
                // of newlines before display; an empty option leaves the recycled text as it was.
                String option = Html.fromHtml(entity.option.trim()).toString();
                helper.setText(R.id.tv_option, option.replaceAll("\n", ""));
            }
        }
    }
}
