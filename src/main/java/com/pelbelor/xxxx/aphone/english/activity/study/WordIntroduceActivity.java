/*
 * Shows one recite word at a time, built as a header view on top of a list of textbook example
 * sentences and fixed collocations, taken from the static word list at position wordIndex.
 * onCreate reads the launch extras, then initComponentEvent wires the buttons and the shared audio
 * player, builds a fresh adapter and header, and binds the current word. The business type decides
 * which bottom buttons appear, and each of those buttons closes the screen with its own result
 * code for the caller to act on. Tapping a phonetic row or a sentence row plays its audio,
 * preferring a downloaded local file over the URL. Word-book state is kept in inWordBook and sent
 * to the server with request type 793.
 */
package com.pelbelor.xxxx.aphone.english.activity.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.common.entity.PrintInfo;
import com.pelbelor.xxxx.aphone.common.util.PrintHelper;
import com.pelbelor.xxxx.aphone.databinding.ActivityWordIntroduceBinding;
import com.pelbelor.xxxx.aphone.download.DownloadManager;
import com.pelbelor.xxxx.aphone.english.entity.recite.WordExampleSentenceEntity;
import com.pelbelor.xxxx.aphone.english.entity.recite.WordMeaningEntity;
import com.pelbelor.xxxx.aphone.entity.ReciteWordEntity;
import com.pelbelor.xxxx.aphone.util.audio.ZHLMediaPlayer;
import com.pelbelor.xxxx.aphone.util.EventReporter;
import com.pelbelor.xxxx.aphone.util.ImageTransitionUtil;
import com.pelbelor.xxxx.aphone.util.DensityUtil;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;
import com.pelbelor.xxxx.aphone.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;

/**
 * description: 单词讲解界面
 */
public class WordIntroduceActivity extends BaseStatisticsActivity {

    /**
     * These three values are the business types passed in the KEY_BUSINESS_TYPE extra;
     * initComponentEvent and updateBottomButtons switch on them to pick the visible buttons.
     */
    public static final int BUSINESS_TYPE_PRACTICE = 1;    //选择题
    public static final int BUSINESS_TYPE_STUDY = 2;    //跟随学
    public static final int BUSINESS_TYPE_REVIEW = 3;    //复习
    public static final String KEY_BUSINESS_TYPE = "KEY_BUSINESS_TYPE";
    public static final String KEY_CATALOG_ID = "KEY_CATALOG_ID";
    public static final String KEY_STUDY_TIMES = "KEY_STUDY_TIMES";
    /**
     * Read in initMetadata with getBoolean, so it is false when the launch bundle lacks this key,
     * which is the case for bundles built by start.
     */
    public static final String KEY_WORD_STATUS_IS_LAST = "KEY_WORD_STATUS_IS_LAST"; //是不是eg：最后一个跟随单词
    private ActivityWordIntroduceBinding binding;
    private ExampleSentenceAdapter exampleAdapter;
    private ReciteWordEntity wordEntity;
    /**
     * This list is static and shared by every instance, so setWordEntityList must fill it before
     * start is called; a finishing screen empties it, so each launch has to set it again.
     */
    private static List<ReciteWordEntity> wordEntityList = new ArrayList<>();
    /** The list this launch was given; setWordEntityList hands the next launch a new one. */
    private final List<ReciteWordEntity> launchWordList = wordEntityList;
    /**
     * Re-inflated by setupExampleList for every word, so the phonetic and meaning views that
     * bindWordViews adds never pile up across words.
     */
    private View headerView;
    /**
     * The icon that the playback listener animates; it is set just before each playAudio call so
     * start() animates the row the user tapped.
     */
    private ImageView currentAudioIcon;
    private AnimationDrawable audioAnimation;
    /**
     * Only moved in practice mode, by the next-word button; the other modes show the first word of
     * the list.
     */
    private int wordIndex = 0;
    private int businessType;
    /**
     * In review mode, restudy stays available while studyTimes is below this value; with the
     * default 2, a studyTimes of 0 or 1 shows restudy.
     */
    private int studyTimesLimit = 2; //复习次数上限
    private int studyTimes;
    private int catalogId;
    private boolean isLastWord;     //是不是最后一个单词
    /**
     * The same list object is handed to the adapter in setupExampleList, so clearing or filling it
     * changes what the adapter shows.
     */
    private List<WordExampleSentenceEntity> exampleSentences = new ArrayList<>();
    /**
     * Tracks word-book membership for the current word; bindWordViews sets it from if_in_glossary,
     * and the collect icon click flips it.
     */
    private boolean inWordBook = false;
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();
    /**
     * Used only in the no-audio toast in playAudio.
     */
    private String unitLabel = "单词";

    /**
     * Sends request type 793 with the catalog id, word id and an action where 0 adds the word to
     * the word book and 1 removes it. The result only produces a toast; the icon and inWordBook
     * have already been changed by the caller.
     */
    private void requestWordBookChange(int catalogId, int wordId, final int action) {
        execute(RequestFactory.create(793, catalogId, wordId, action), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String error) {
                hideLoadingDialog();
                toast(error);
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                hideLoadingDialog();
                // getR() reports success at the business level; when it is false, the server
                // message is shown instead.
                if (result.getR()) {
                    int requestId = requestInfo.getRequestType();
                    if (requestId == 793) {
                        result.getT();
                        if (action == 0) {
                            toast("已加入生词本");
                        } else if (action == 1) {
                            toast("已移出生词本");
                        }
                    }
                } else {
                    toast(result.getMsg());
                }
            }
        });
    }

    /**
     * 设置单词信息
     */
    private void bindWordViews() {
        // All these views come from the current headerView, so setupExampleList must have run for
        // this word first.
        ImageView collectIcon = headerView.findViewById(R.id.iv_collect);
        ImageView printIcon = headerView.findViewById(R.id.iv_print);
        ImageView picView = headerView.findViewById(R.id.iv_pic);
        TextView wordView = headerView.findViewById(R.id.tv_word);
        TextView phrasesView = headerView.findViewById(R.id.tv_phrases);
        TextView sentenceView = headerView.findViewById(R.id.tv_sentence);
        LinearLayout phoneticLayout = headerView.findViewById(R.id.layout_phonetic);
        LinearLayout meanTextLayout = headerView.findViewById(R.id.layout_mean_text);
        // Length picks the text style: up to 12 characters uses the word view, 13 to 24 the phrase
        // view, anything longer the sentence view. For example, "apple" (5) is shown as a word and
        // "look forward to" (15) as a phrase.
        int wordLength = wordEntity.english_text.length();
        if (wordLength <= 12) {     //单词
            wordView.setVisibility(View.VISIBLE);
            phrasesView.setVisibility(View.GONE);
            sentenceView.setVisibility(View.GONE);
            wordView.setText(wordEntity.english_text);
        } else if (wordLength > 12 && wordLength <= 24) {   //词组
            wordView.setVisibility(View.GONE);
            phrasesView.setVisibility(View.VISIBLE);
            sentenceView.setVisibility(View.GONE);
            phrasesView.setText(wordEntity.english_text);
        } else {        //句子
            wordView.setVisibility(View.GONE);
            phrasesView.setVisibility(View.GONE);
            sentenceView.setVisibility(View.VISIBLE);
            sentenceView.setText(wordEntity.english_text);
        }
        printIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportPrintClick();
                PrintInfo printInfo = new PrintInfo();
                // The print request carries source type 2 and the English text as its query.
                printInfo.sourceType = 2;
                printInfo.query = wordEntity.english_text;
                PrintHelper.startPrint(context, printInfo);
            }
        });

        // Only 1 and 0 are handled; any other value leaves inWordBook and the icon as they were,
        // so the flag can carry over from the previous word.
        int inBook = wordEntity.if_in_glossary;
        if (inBook == 1) {  //已经在生词本
            inWordBook = true;
            collectIcon.setImageResource(R.drawable.icon_word_book_joined);
        } else if (inBook == 0) {  //还没在生词本
            inWordBook = false;
            collectIcon.setImageResource(R.drawable.icon_word_book_unjoin);
        }

        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and flag switch at once, before the server replies, and stay switched
                // whatever the reply is.
                if (inWordBook) {     //从生词本移除
                    inWordBook = false;
                    collectIcon.setImageResource(R.drawable.icon_word_book_unjoin);
                    requestWordBookChange(catalogId, wordEntity.id, 1);
                } else {         //加入生词本
                    inWordBook = true;
                    collectIcon.setImageResource(R.drawable.icon_word_book_joined);
                    requestWordBookChange(catalogId, wordEntity.id, 0);
                }
            }
        });

        //音标
        if (!TextUtils.isEmpty(wordEntity.phonetic_en)) {
            // British phonetic goes first, then American; a word with neither leaves the phonetic
            // layout empty.
            addPhoneticItem(phoneticLayout, wordEntity.phonetic_en, wordEntity.phonetic_en_url, "英");
        }
        if (!TextUtils.isEmpty(wordEntity.phonetic_am)) {
            addPhoneticItem(phoneticLayout, wordEntity.phonetic_am, wordEntity.phonetic_am_url, "美");
        }

        //词义
        List<WordMeaningEntity> entityList = wordEntity.en_word_meaning_en_list;
        // All meanings share one text view, each line being part of speech, a tab, then the
        // meaning, with no newline after the last. Two entries "n." "apple" and "v." "pick" give
        // "n.\tapple\nv.\tpick".
        if (entityList != null && entityList.size() > 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.word_detail_item_mean, null, false);
            TextView meanText = view.findViewById(R.id.tv_mean_text);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < entityList.size(); i++) {
                WordMeaningEntity meaningEntity = entityList.get(i);
                stringBuffer.append(meaningEntity.pos);
                stringBuffer.append("\t");
                stringBuffer.append(meaningEntity.meaning);
                if (i != entityList.size() - 1) {
                    stringBuffer.append("\n");
                }
            }
            meanText.setText(stringBuffer.toString());
            meanTextLayout.addView(view);
        }
        if (!TextUtils.isEmpty(wordEntity.image_url)) {     //单词图片
            picView.setVisibility(View.VISIBLE);
            // Corners are rounded by 4dp converted to pixels, with default_head shown while
            // loading.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 4f))).placeholder(R.drawable.default_head);
            Glide.with(this).load(wordEntity.image_url).apply(requestOptions).into(picView);
            // The same image also goes into the full-size view that showBigImage opens from the
            // thumbnail.
            Glide.with(this).load(wordEntity.image_url).into(binding.ivBig);
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageTransitionUtil.showBigImage(WordIntroduceActivity.this, picView, binding.container, binding.ivBigBg, binding.ivBig);
                }
            });
        } else {
            // INVISIBLE rather than GONE, so the header keeps the picture's space when there is no
            // image.
            picView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Appends to exampleSentences, which setupExampleList must have cleared first, or the previous
     * word's rows would remain. Each section is a title row (customType 1) followed by at most 10
     * entries (customType 2) numbered from 1.
     */
    private void loadExampleSentences() {
        if (wordEntity.en_word_meaning_sentence_en_list != null && wordEntity.en_word_meaning_sentence_en_list.size() > 0) {
            // Caps each section at 10 entries. With 13 sentences, repeat stays 10 and the rows are
            // the title plus entries 1 to 10; with 3 sentences, repeat becomes 3.
            int repeat = 10;
            if (wordEntity.en_word_meaning_sentence_en_list.size() > repeat) {
            } else {
                repeat = wordEntity.en_word_meaning_sentence_en_list.size();
            }
            if (repeat > 0) {
                WordExampleSentenceEntity exampleSentenceEntity = new WordExampleSentenceEntity();
                exampleSentenceEntity.customType = 1;
                exampleSentenceEntity.sentence = "教材例句";
                exampleSentences.add(exampleSentenceEntity);
            }
            for (int i = 0; i < repeat; i++) {
                WordExampleSentenceEntity sentenceEntity = wordEntity.en_word_meaning_sentence_en_list.get(i);
                // The entries from wordEntity are changed in place, so their type and position
                // stay set on the word object itself.
                sentenceEntity.customType = 2;
                sentenceEntity.position = (i + 1);
                exampleSentences.add(sentenceEntity);
            }
        }
        if (wordEntity.en_word_relationship_resp_en_list != null && wordEntity.en_word_relationship_resp_en_list.size() > 0) {
            // Collocations use the same cap of 10 and the same title-plus-numbered-rows shape as
            // the example sentences.
            int repeat = 10;
            if (wordEntity.en_word_relationship_resp_en_list.size() > repeat) {
            } else {
                repeat = wordEntity.en_word_relationship_resp_en_list.size();
            }
            if (repeat > 0) {
                WordExampleSentenceEntity exampleSentenceEntity = new WordExampleSentenceEntity();
                exampleSentenceEntity.customType = 1;
                exampleSentenceEntity.sentence = "固定搭配";
                exampleSentences.add(exampleSentenceEntity);
            }
            for (int i = 0; i < repeat; i++) {
                WordExampleSentenceEntity sentenceEntity = wordEntity.en_word_relationship_resp_en_list.get(i);
                sentenceEntity.customType = 2;
                sentenceEntity.position = (i + 1);
                // A collocation's related word and its meaning are copied into sentence and
                // meaning, so the adapter can render both sections with one row layout.
                sentenceEntity.sentence = sentenceEntity.related_word;
                sentenceEntity.meaning = sentenceEntity.related_word_meaning;
                exampleSentences.add(sentenceEntity);
            }
        }
        // Passes the list the adapter already holds, so the call mainly triggers a refresh.
        exampleAdapter.setNewData(exampleSentences);
    }

    /**
     * 添加音标布局
     */
    private void addPhoneticItem(ViewGroup layout, String phonetic, String audioUrl, String tip) {
        // Each call inflates and appends one row, so the order of calls in bindWordViews sets the
        // row order.
        View view = LayoutInflater.from(this).inflate(R.layout.word_phonetic_item_layout, null, false);
        TextView phoneticText = view.findViewById(R.id.tv_phonetic);
        final ImageView playIcon = view.findViewById(R.id.iv_phonetic_play);
        if (!TextUtils.isEmpty(phonetic)) {
            // Produces text such as "英\t/phonetic/": the label, a tab, then the phonetic between
            // slashes.
            phoneticText.setText(String.valueOf(tip + '\t' + '/' + phonetic + '/'));
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
        // The audio URL rides on the row as its tag, and the click handler reads it back, so an
        // empty URL makes the row do nothing.
        view.setTag(audioUrl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = (String) v.getTag();
                if (!TextUtils.isEmpty(url)) {
                    currentAudioIcon = playIcon;
                    playAudio(url, wordEntity.id);
                }
            }
        });
        layout.addView(view);
    }

    /**
     * Runs after the word is bound and only shows buttons; initComponentEvent has already hidden
     * the ones that don't belong to the current mode.
     */
    private void updateBottomButtons() {
        switch (businessType) {
            case BUSINESS_TYPE_PRACTICE:
                // In practice mode the last index of the list shows "done", and every earlier
                // index shows "next word"; for 3 words, index 2 is the last.
                binding.tvStudyDone.setVisibility(wordIndex == wordEntityList.size() - 1 ? View.VISIBLE : View.GONE);
                binding.tvNextWord.setVisibility(wordIndex == wordEntityList.size() - 1 ? View.GONE : View.VISIBLE);
                break;
            case BUSINESS_TYPE_REVIEW:
                // Review mode example with the default limit 2: studyTimes 1 shows restudy and
                // hides next; studyTimes 2 hides restudy and shows done on the last word,
                // otherwise next.
                binding.tvRestudy.setVisibility(studyTimes < studyTimesLimit ? View.VISIBLE : View.GONE);
                if (studyTimes >= studyTimesLimit) {
                    if (isLastWord) {
                        binding.tvDone.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvNext.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.tvNext.setVisibility(View.GONE);
                }
                break;
            case BUSINESS_TYPE_STUDY:
                // Study mode shows "go to review" on the last word and "next group" otherwise.
                binding.tvStudyNext.setVisibility(isLastWord ? View.GONE : View.VISIBLE);
                binding.tvGotoReview.setVisibility(isLastWord ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 播放音频，本地已下载时播放本地文件
     */
    private void playAudio(String audioUrl, int id) {
        // Any current playback is stopped first, so only one clip plays at a time.
        if (!TextUtils.isEmpty(audioUrl)) {
            audioPlayer.stop();
            // The local path is built from download type 2, the current word's id and the URL;
            // when that file exists it is played instead of streaming.
            String path = DownloadManager.getLocalFilePath(2, id, audioUrl);
            if (FileUtils.exists(path)) {
                audioPlayer.playLocal(path, audioPlayer.getDuration(), new ZHLMediaPlayer.CompletionCallback() {
                    @Override
                    public void finishCallback() {

                    }
                });
            } else {
                audioPlayer.playUrl(audioUrl, new ZHLMediaPlayer.CompletionCallback() {
                    @Override
                    public void finishCallback() {

                    }
                }, audioPlayer.getDuration());
            }
        } else {
            toast("该" + unitLabel + "暂无音频资源");
        }
    }

    /**
     * Must run before loadCurrentWord, bindWordViews and loadExampleSentences for each word,
     * because it empties the sentence list and creates the header those methods fill.
     */
    private void setupExampleList() {
        exampleSentences.clear();
        exampleAdapter = new ExampleSentenceAdapter(exampleSentences);
        headerView = LayoutInflater.from(this).inflate(R.layout.word_introduce_header, null, false);
        exampleAdapter.addHeaderView(headerView);
        binding.rvExampleSentence.setAdapter(exampleAdapter);

        exampleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the sentence row body registered in convert reacts; rows without audio
                // ignore the tap.
                if (view.getId() == R.id.rl_example_sentence) {
                    WordExampleSentenceEntity bean = exampleSentences.get(position);
                    if (!TextUtils.isEmpty(bean.audio_url)) {
                        ImageView sound = view.findViewById(R.id.iv_sound);
                        currentAudioIcon = sound;
                        playAudio(bean.audio_url, wordEntity.id);
                    }
                }
            }
        });
    }

    /**
     * If the list is empty, wordEntity keeps its earlier value, which is null on the first call.
     * finish() does not end this method or its caller, so callers check wordEntity for null
     * afterwards.
     */
    private void loadCurrentWord(int index) {
        if (wordEntityList != null && wordEntityList.size() > 0) {
            wordEntity = wordEntityList.get(index);
        }
        if (wordEntity == null) {
            toast("没有单词信息");
            finish();
        }
    }

    /**
     * getExtras() must be non-null, which start guarantees; absent keys read as 0 or false. When
     * the list is empty, the screen finishes but onCreate still runs on, and the null check after
     * loadCurrentWord stops the binding.
     */
    private void initMetadata() {
        catalogId = getIntent().getExtras().getInt(KEY_CATALOG_ID);
        studyTimes = getIntent().getExtras().getInt(KEY_STUDY_TIMES);
        isLastWord = getIntent().getExtras().getBoolean(KEY_WORD_STATUS_IS_LAST);
        businessType = getIntent().getExtras().getInt(KEY_BUSINESS_TYPE);
        if (wordEntityList == null || wordEntityList.size() == 0) {
            toast("数据加载失败，请重新进入该页面");
            finish();
        }
    }

    /**
     * Must be called before start, since onCreate reads the list immediately.
     */
    public static void setWordEntityList(List<ReciteWordEntity> list) {
        // The list is copied into a new static one, so the caller's list can change afterwards
        // without affecting this screen, and an earlier screen that is still closing empties only
        // its own.
        wordEntityList = new ArrayList<>(list);
    }

    /**
     * @param catalogId     单词的目录Id
     * @param studyTimes    学习的次数
     * @param businessType  业务类型 1为练习 2为跟随学 3为复习
     */
    public static void start(Context context, int catalogId, int studyTimes, int businessType) {
        // The bundle carries catalog id, study times and business type; the word list travels
        // through the static field.
        Intent intent = new Intent(context, WordIntroduceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CATALOG_ID, catalogId);
        bundle.putInt(KEY_STUDY_TIMES, studyTimes);
        bundle.putInt(KEY_BUSINESS_TYPE, businessType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initComponentEvent() {
        // All bottom buttons and the back icon route to this activity's onClick, which tells them
        // apart by view id.
        binding.ivBack.setOnClickListener(this);
        binding.tvNextWord.setOnClickListener(this);
        binding.tvNext.setOnClickListener(this);
        binding.tvStudyDone.setOnClickListener(this);
        binding.tvStudyNext.setOnClickListener(this);
        binding.tvGotoReview.setOnClickListener(this);
        binding.tvRestudy.setOnClickListener(this);
        binding.tvDone.setOnClickListener(this);

        // Hides the buttons that never apply to the current mode; the remaining ones are then set
        // by updateBottomButtons.
        switch (businessType) {
            case BUSINESS_TYPE_PRACTICE:
                binding.tvDone.setVisibility(View.GONE);
                binding.tvNext.setVisibility(View.GONE);
                binding.tvRestudy.setVisibility(View.GONE);
                binding.tvGotoReview.setVisibility(View.GONE);
                binding.tvStudyNext.setVisibility(View.GONE);
                break;
            case BUSINESS_TYPE_STUDY:
                binding.tvDone.setVisibility(View.GONE);
                binding.tvNext.setVisibility(View.GONE);
                binding.tvRestudy.setVisibility(View.GONE);
                binding.tvStudyDone.setVisibility(View.GONE);
                binding.tvNextWord.setVisibility(View.GONE);
                break;
            case BUSINESS_TYPE_REVIEW:
                binding.tvGotoReview.setVisibility(View.GONE);
                binding.tvStudyNext.setVisibility(View.GONE);
                binding.tvStudyDone.setVisibility(View.GONE);
                binding.tvNextWord.setVisibility(View.GONE);

                break;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvExampleSentence.setLayoutManager(linearLayoutManager);

        // The player is shared (getInstance), and this listener drives the speaker icon: start
        // swaps in the animation drawable and runs it, while finish and stop halt the animation
        // and restore the static icon.
        audioPlayer.setPlaybackListener(new ZHLMediaPlayer.PlaybackListener() {
            @Override
            public void finish() {
                if (audioAnimation != null) {
                    audioAnimation.stop();
                }
                if (currentAudioIcon != null) {
                    currentAudioIcon.setImageResource(R.drawable.icon_audio_play_green);
                }
            }

            @Override
            public void pause() {
            }

            @Override
            public void stop() {
                if (audioAnimation != null) {
                    audioAnimation.stop();
                }
                if (currentAudioIcon != null) {
                    currentAudioIcon.setImageResource(R.drawable.icon_audio_play_green);
                }
            }

            @Override
            public void start() {
                if (currentAudioIcon != null) {
                    currentAudioIcon.setImageResource(R.drawable.audio_play_animation);
                    // The cast depends on audio_play_animation being an animation drawable;
                    // audioAnimation keeps it so finish and stop can halt it.
                    audioAnimation = (AnimationDrawable) currentAudioIcon.getDrawable();
                    audioAnimation.start();
                }
            }
        });
        // The order matters: the adapter and header must exist before the word is loaded and
        // bound, and buttons are updated last.
        setupExampleList();
        loadCurrentWord(wordIndex);
        if (wordEntity == null) {
            return;
        }
        bindWordViews();
        loadExampleSentences();
        updateBottomButtons();
    }

    @Override
    public void onBackPressed() {
        // Back press reports the same result code as the back icon.
        setResult(205);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                setResult(205);
                finish();
                break;
            case R.id.tv_next_word:
                // Reached only in practice mode, where updateBottomButtons swaps this button for
                // "done" on the last index, keeping the index within the list.
                wordIndex++;
                // The whole header and sentence list are rebuilt for the new word, as on first
                // load.
                setupExampleList();
                loadCurrentWord(wordIndex);
                if (wordEntity == null) {
                    break;
                }
                bindWordViews();
                loadExampleSentences();
                updateBottomButtons();
                break;
            case R.id.tv_study_done:        //  学习单词，最后一个出现了结束学习
                // Finishes without setting a result, unlike the other buttons.
                finish();
                break;
            case R.id.tv_study_next:        //  跟随学去下一组
                // Each remaining button closes the screen with a distinct result code that the
                // launching screen reads to choose its next step.
                setResult(306);
                finish();
                break;
            case R.id.tv_next:      //  复习，下一个单词
                setResult(207);
                finish();
                break;
            case R.id.tv_restudy:   //  重新复习
                setResult(206);
                finish();
                break;
            case R.id.tv_done:      //  复习的时候，改单词掌握
                setResult(208);
                finish();
                break;
            case R.id.tv_goto_review:   //  去复习
                setResult(307);
                finish();
                break;
        }
    }

    /**
     * 例句数据
     */
    public class ExampleSentenceAdapter extends BaseMultiItemQuickAdapter<WordExampleSentenceEntity, BaseViewHolder> {

        /**
         * Item type 1 is a section title and type 2 is a numbered entry, matching the customType
         * values set in loadExampleSentences.
         */
        public ExampleSentenceAdapter(List<WordExampleSentenceEntity> data) {
            super(data);
            addItemType(1, R.layout.word_example_sentence_title);
            addItemType(2, R.layout.word_example_sentnece_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, WordExampleSentenceEntity item) {
            int itemViewType = helper.getItemViewType();
            switch (itemViewType) {
                case 1:
                    helper.setText(R.id.tv_type_tips, item.sentence);
                    break;
                case 2:
                    // Registers the row body for child clicks, which the listener in
                    // setupExampleList turns into audio playback.
                    helper.addOnClickListener(R.id.rl_example_sentence);
                    ImageView sound = helper.getView(R.id.iv_sound);
                    // Renders the number as "1.", "2.", and so on, from the position set in
                    // loadExampleSentences.
                    helper.setText(R.id.tv_tip, item.position + ".");
                    helper.setText(R.id.tv_content, item.sentence);
                    helper.setText(R.id.tv_explain, item.meaning);
                    if (TextUtils.isEmpty(item.audio_url)) {
                        // INVISIBLE keeps the icon's space, so entries with and without audio line
                        // up.
                        sound.setVisibility(View.INVISIBLE);
                    } else {
                        sound.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Has an effect only with a grid layout manager; this screen uses a linear one, so the
            // override does nothing here.
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);

                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);

                        // Title rows and type 1365 span the full grid width; every other row takes
                        // one span.
                        return (type == 1 || type == 1365) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before initMetadata and initComponentEvent, which both depend on
        // it or on the extras.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_word_introduce, null, false);
        View view = binding.getRoot();
        setContentView(view);
        // Extras must be read before initComponentEvent, which switches on businessType.
        initMetadata();
        initComponentEvent();
        initComponentValue();
        EventReporter.reportWordIntroduceOpen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing this launch's list keeps its words from leaking into the next launch; a screen
        // rebuilt after rotation still needs them.
        if (isFinishing()) {
            // Clears the list captured at construction, not the static field, so a list already
            // set for a newer launch is left untouched.
            launchWordList.clear();
        }
    }
}
