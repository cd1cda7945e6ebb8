/*
 * Shows one word to study: its text, British and American phonetics with play icons, and a meaning
 * list that stays hidden until the learner taps to check or a three-second countdown ends. On each
 * resume the British audio plays and then repeats through the AudioPlayer instance until the play
 * limit is reached, while a listener keeps an animated icon in step with playback. The three
 * knowledge buttons report status 1, 2 or 3 through the host's interaction callback, then either
 * move to the next word or open the word introduction screen. Values come from newInstance or,
 * after recreation, from the arguments bundle in onCreate, and the view is built once and reused.
 */
package com.pelbelor.xxxx.aphone.english.fragment.study;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.fragment.BaseVpFragment;
import com.pelbelor.xxxx.aphone.databinding.FragmentStudyWordBinding;
import com.pelbelor.xxxx.aphone.download.DownloadManager;
import com.pelbelor.xxxx.aphone.english.activity.study.StudyWordActivity;
import com.pelbelor.xxxx.aphone.english.activity.study.WordIntroduceActivity;
import com.pelbelor.xxxx.aphone.english.entity.recite.WordMeaningEntity;
import com.pelbelor.xxxx.aphone.english.fragment.study.viewmodel.WordSettingViewModel;
import com.pelbelor.xxxx.aphone.entity.ReciteWordEntity;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;
import com.pelbelor.xxxx.aphone.util.FileUtils;
import com.pelbelor.xxxx.aphone.util.audio.ZHLMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zhl.common.oauth.OauthApplicationLike;

public class StudyWordFragment extends BaseVpFragment {

    /**
     * Pause in milliseconds between the end of one play and the start of the next automatic
     * repeat.
     */
    private static final long replayDelay = 100L;
    // 单词或短语
    private String wordUnit = "单词";
    // 音频自动播放的次数上限
    private int playLimit;
    private int studyTimes;
    /**
     * Counts every playAudio call over the page's life, automatic repeats and taps alike;
     * scheduleReplay compares it with playLimit, and nothing here resets it.
     */
    private int playCount = 0;
    private boolean isLastWord;

    /**
     * Posts the delayed repeats created by scheduleReplay.
     */
    private Handler delayHandler = new Handler();
    /**
     * Icon that shows the playing animation; it is set before playAudio so the listener's start
     * callback knows which view to animate, and it is null when no icon is tracked.
     */
    private View playingView;
    private AnimationDrawable playingAnimation; // 播放动画

    private AudioPlayer audioPlayer = AudioPlayer.getInstance();

    private StudyWordActivity.Interaction interaction;

    private WordSettingViewModel settingViewModel;
    private ReciteWordEntity wordEntity;

    private FragmentStudyWordBinding binding;

    /**
     * Bound to the application's main looper so that the countdown ticks, which run on the Timer's
     * background thread, change views only on the UI thread.
     */
    private Handler mainHandler = new Handler(OauthApplicationLike.getOauthApplicationContext().getMainLooper());
    private int initialCountdown = 3; // 初始倒计时时间为3秒
    private int countdown = initialCountdown; // 当前倒计时时间

    // 创建 TimerTask，用于处理倒计时逻辑.
    private TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // With the initial value 3, the tick after 1 s shows "2s后自动展示" and the tick
                    // after 2 s shows "1s后自动展示". At 3 s the count reaches 0, the timer is
                    // cancelled, the check area is hidden and the meaning is shown.
                    countdown--; // 每次执行减少1秒
                    if (countdown == 0) {
                        // A cancelled Timer cannot be scheduled again, so timerStarted keeps
                        // onResume from scheduling it a second time.
                        timer.cancel();
                        binding.llCheck.setVisibility(View.INVISIBLE);
                        binding.tvParaphrase.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvTimeToast.setText(countdown + "s后自动展示");
                    }
                }
            });
        }
    };
    // 创建 Timer，用于定时执行 TimerTask
    private Timer timer = new Timer();
    /**
     * Set once the task is scheduled; a TimerTask may be scheduled only once, so later onResume
     * calls skip scheduling.
     */
    private boolean timerStarted = false; // 是否已启动定时器

    /**
     * 停止当前播放并重置播放图标
     */
    private void resetPlayingView(View view) {
        // Tapping the British row while its own icon is playing acts as a stop: the player is
        // halted and tracking is cleared, and the animation is left to the listener.
        if (playingView != null && playingView == view.findViewById(R.id.iv_en_audio_play)) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
                playingView = null;
                return;
            }
        }
        // Otherwise any running animation is stopped and the tracked icon is reset to the static
        // green image, so the next play starts from a plain icon.
        if (playingAnimation != null && playingAnimation.isRunning()) {
            playingAnimation.stop();
            playingAnimation = null;
        }
        if (playingView != null) {
            playingView.setBackgroundResource(R.drawable.icon_audio_play_green);
            playingView = null;
        }
    }

    private List<String> audioUrls = new ArrayList<>();

    /**
     * 延迟后再次播放，直到达到次数上限
     */
    private void scheduleReplay(final String audioUrl, final int wordId) {
        // With playLimit 2, the first play makes playCount 1 and its completion schedules a
        // repeat. The repeat makes it 2, and 2 < 2 fails, so the word is heard playLimit times. A
        // limit of 0 or 1 still gives the single first play.
        if (playCount < playLimit) {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playAudio(audioUrl, wordId);
                }
            }, replayDelay);
        }
    }

    private void observeSettings() {
        // The view model is taken from the activity, so every page of that activity reads the same
        // play-number setting.
        settingViewModel = ViewModelProviders.of(getActivity()).get(WordSettingViewModel.class);
        // Observed with the fragment as owner; once the fragment is started, any value the
        // LiveData holds is delivered and overrides the limit passed to newInstance.
        settingViewModel.getPlayNumber().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                playLimit = integer;
            }
        });
    }

    /**
     * Values are stored in fields and, except the interaction, in the arguments bundle, from which
     * a page rebuilt by the system takes them back in onCreate.
     */
    public static StudyWordFragment newInstance(ReciteWordEntity wordEntity,
                                                int wordPlayNumber,
                                                StudyWordActivity.Interaction interaction,
                                                int studyTimes,
                                                boolean isLastWord) {
        StudyWordFragment instance = new StudyWordFragment();
        instance.wordEntity = wordEntity;
        instance.studyTimes = studyTimes;
        instance.isLastWord = isLastWord;
        instance.playLimit = wordPlayNumber;
        // The interaction lives only in this field, so after the system rebuilds the page it stays
        // null and the buttons that need it do nothing.
        instance.interaction = interaction;
        Bundle args = new Bundle();
        args.putSerializable("wordEntity", wordEntity);
        args.putInt("studyTimes", studyTimes);
        args.putBoolean("isLastWord", isLastWord);
        args.putInt("playLimit", wordPlayNumber);
        instance.setArguments(args);
        return instance;
    }

    /**
     * 播放单词/短语音频
     *
     * @param url 音频文件地址
     */
    private void playAudio(final String url, final int wordId) {
        // The listener is set on every call so the player reports start, stop and finish to this
        // page's icon.
        audioPlayer.setPlaybackListener(playbackListener);
        // Counted before the empty-URL check, so a missing URL also uses up one play.
        playCount++;
        if (!TextUtils.isEmpty(url)) {
            audioPlayer.stop();
            // A downloaded copy is played when it exists on disk; otherwise the URL is streamed.
            // Both paths schedule the next repeat on completion.
            String file = DownloadManager.getFilePath(2, wordId, url);
            if (FileUtils.isFileExist(file)) {
                audioPlayer.playFile(file, audioPlayer.getDuration(), new ZHLMediaPlayer.CompletionCallback() {

                    @Override
                    public void finishCallback() {
                        scheduleReplay(url, wordId);
                    }
                });
            } else {
                audioPlayer.playUrl(url, new ZHLMediaPlayer.CompletionCallback() {

                    @Override
                    public void finishCallback() {
                        scheduleReplay(url, wordId);
                    }
                }, audioPlayer.getDuration());
            }
        } else {
            showToast("该" + wordUnit + "暂无音频资源");
        }
    }

    private ZHLMediaPlayer.PlaybackListener playbackListener = new ZHLMediaPlayer.PlaybackListener() {

        @Override
        public void start() {
            // The animation drawable is set as background and then read back to start it; nothing
            // happens when no icon is tracked.
            if (null != playingView) {
                playingView.setBackgroundResource(R.drawable.audio_play_animation);
                playingAnimation = (AnimationDrawable) playingView.getBackground();
                playingAnimation.start();
            }
        }

        @Override
        public void stop() {
            if (null != playingAnimation)
                playingAnimation.stop();
            if (null != playingView)
                playingView.setBackgroundResource(R.drawable.icon_audio_play_green);
        }

        @Override
        public void pause() {

        }

        @Override
        public void finish() {
            // Stop and finish both restore the static icon but keep playingView, so the next
            // start, including an automatic repeat, animates the same icon again.
            if (null != playingAnimation) {
                playingAnimation.stop();
            }
            if (null != playingView) {
                playingView.setBackgroundResource(R.drawable.icon_audio_play_green);
            }
        }

    };

    private void stopPlay() {
        if (null != audioPlayer)
            audioPlayer.stop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_word;
    }

    @Override
    public void initData() {
        // NOOP
    }

    @Override
    public void initViews() {
        // Runs only on the first inflation in onCreateView, and all six clickable views share
        // onClick.
        binding.llEnAudio.setOnClickListener(this);
        binding.llAmAudio.setOnClickListener(this);
        binding.tvCheck.setOnClickListener(this);
        binding.tvKnow.setOnClickListener(this);
        binding.tvIndetermination.setOnClickListener(this);
        binding.tvUnkonwn.setOnClickListener(this);

        binding.tvWord.setText(wordEntity.english_text);

        // Each pronunciation row appears only when its phonetic text exists, and its play icon
        // only when an audio URL exists; tapping a visible row with no URL reaches the no-audio
        // toast in playAudio.
        if (!TextUtils.isEmpty(wordEntity.phonetic_en)) {
            binding.llEnAudio.setVisibility(View.VISIBLE);
            binding.tvEnPronunciation.setText("/" + wordEntity.phonetic_en + "/");
            if (!TextUtils.isEmpty(wordEntity.phonetic_en_url)) {
                binding.ivEnAudioPlay.setVisibility(View.VISIBLE);
            } else {
                binding.ivEnAudioPlay.setVisibility(View.GONE);
            }
            audioUrls.add(wordEntity.phonetic_en_url);
        }
        if (!TextUtils.isEmpty(wordEntity.phonetic_am)) {
            binding.llAmAudio.setVisibility(View.VISIBLE);
            binding.tvAmPronunciation.setText("/" + wordEntity.phonetic_am + "/");
            if (!TextUtils.isEmpty(wordEntity.phonetic_am_url)) {
                binding.ivAmAudioPlay.setVisibility(View.VISIBLE);
            } else {
                binding.ivAmAudioPlay.setVisibility(View.GONE);
            }
        }

        if (wordEntity.en_word_meaning_en_list != null && wordEntity.en_word_meaning_en_list.size() > 0) {
            StringBuilder paraphrase = new StringBuilder();
            // Each line is the part of speech glued to the meaning, joined by line breaks with
            // none after the last. Entries ("n.", "apple") and ("v.", "go") give n.apple, a line
            // break, then v.go.
            for (int i = 0; i < wordEntity.en_word_meaning_en_list.size(); i++) {
                WordMeaningEntity wme = wordEntity.en_word_meaning_en_list.get(i);
                paraphrase.append(wme.pos);
                paraphrase.append(wme.meaning);
                if (i != wordEntity.en_word_meaning_en_list.size() - 1)
                    paraphrase.append("\n");
            }
            binding.tvParaphrase.setText(paraphrase.toString());
        }

        // Tracking the British icon here lets the automatic play in onResume animate it.
        playingView = binding.ivEnAudioPlay;
    }

    /**
     * 看完单词后点击去下一个词
     *
     * @param responseCode 状态码
     */
    public void goToNext(int responseCode) {
        // Does nothing when the page was rebuilt without an interaction.
        if (interaction != null)
            interaction.switchToNext(wordEntity, responseCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A manual reveal; the countdown keeps ticking and later sets the same visibilities
            // again.
            case R.id.tv_check:
                binding.llCheck.setVisibility(View.INVISIBLE);
                binding.tvParaphrase.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_know:
                if (null != interaction) {
                    // Status 1 is reported for tv_know, 2 for tv_indetermination and 3 for
                    // tv_unkonwn; only this case moves straight on to the next word.
                    interaction.submitWordLearningStatus(wordEntity, 1);
                    interaction.switchToNext(wordEntity, 1);
                }
                break;
            case R.id.tv_unkonwn:
                if (null != interaction) {
                    interaction.submitWordLearningStatus(wordEntity, 3);

                    // The word reaches the introduction screen as a one-item list through a static
                    // setter called before the start. The activity starts it, so its result goes
                    // to the host activity under request code 303, while the tv_indetermination
                    // branch uses 302.
                    List<ReciteWordEntity> wordEntities = new ArrayList<>();
                    wordEntities.add(wordEntity);
                    WordIntroduceActivity.setWordEntityList(wordEntities);
                    Intent intent = new Intent(context, WordIntroduceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_CATALOG_ID", 0);
                    bundle.putInt("KEY_STUDY_TIMES", 0);
                    bundle.putBoolean("KEY_WORD_STATUS_IS_LAST", isLastWord);
                    bundle.putInt("KEY_BUSINESS_TYPE", 2);
                    intent.putExtras(bundle);
                    ((FragmentActivity) context).startActivityForResult(intent, 303);
                }
                break;
            case R.id.tv_indetermination:
                if (null != interaction) {
                    interaction.submitWordLearningStatus(wordEntity, 2);

                    List<ReciteWordEntity> wordEntities = new ArrayList<>();
                    wordEntities.add(wordEntity);
                    WordIntroduceActivity.setWordEntityList(wordEntities);
                    Intent intent = new Intent(context, WordIntroduceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_CATALOG_ID", 0);
                    bundle.putInt("KEY_STUDY_TIMES", 0);
                    bundle.putBoolean("KEY_WORD_STATUS_IS_LAST", isLastWord);
                    bundle.putInt("KEY_BUSINESS_TYPE", 2);
                    intent.putExtras(bundle);
                    ((FragmentActivity) context).startActivityForResult(intent, 302);
                }
                break;
            case R.id.ll_en_audio:
                // Computed before resetPlayingView, which clears playingView, so a tap on the
                // British row during its own playback only stops it.
                boolean stopOnly = playingView != null && playingView == v.findViewById(R.id.iv_en_audio_play)
                        && audioPlayer.isPlaying();
                resetPlayingView(v);
                if (stopOnly)
                    break;
                playingView = v.findViewById(R.id.iv_en_audio_play);
                audioUrls.clear();
                audioUrls.add(wordEntity.phonetic_en_url);
                playAudio(wordEntity.phonetic_en_url, wordEntity.id);
                break;
            case R.id.ll_am_audio:
                // The American row has no stop toggle: every tap resets the icon and plays again.
                resetPlayingView(v);
                playingView = v.findViewById(R.id.iv_am_audio_play);
                audioUrls.clear();
                audioUrls.add(wordEntity.phonetic_am_url);
                playAudio(wordEntity.phonetic_am_url, wordEntity.id);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is the only source of these values after the system recreates the page.
        if (getArguments() != null) {
            wordEntity = (ReciteWordEntity) getArguments().getSerializable("wordEntity");
            studyTimes = getArguments().getInt("studyTimes");
            isLastWord = getArguments().getBoolean("isLastWord");
            playLimit = getArguments().getInt("playLimit");
        }
        observeSettings();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page halts audio; onResume starts the British audio again.
        stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // Drops tick runnables that were posted but have not yet run, so none of them touches the
        // binding after destroy.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays on every resume and adds to playCount, so returning to a page whose limit is used
        // up gives one play with no repeats.
        playAudio(wordEntity.phonetic_en_url, wordEntity.id);
        if (!timerStarted) {
            timer.scheduleAtFixedRate(countdownTask, 1000, 1000); // 每1秒执行一次
            timerStarted = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is requested again, so
        // initViews runs once. The old parent is detached first because a view that has a parent
        // cannot be added to another one.
        if (null == rootView) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            rootView = binding.getRoot();
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
}
