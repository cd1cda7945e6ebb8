/*
 * Shows the details of one picture book and manages getting its zip package onto the device. The
 * book comes from one of two sources. For type 2 it arrives serialized in the launching intent.
 * For type 3 it is read from the local TimeBookDao and then refreshed through request 476, whose
 * onSuccess saves it back. initView compares the cached zip version with the fetched one and sets
 * downloadState. ResourceDownloader callbacks and the BookResourceManager unzip thread then move
 * downloadState from 0 to 1, 2 and 3, and each change is redrawn by updateDownloadUi. The reading
 * buttons check downloadState and the storage permission before opening ZHLBookReadActivity.
 */
package com.pelbelor.xxxx.aphone.english.activity.zhltime;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.dao.TimeBookDao;
import com.pelbelor.xxxx.aphone.english.entity.zhltime.ZHLTimeBookEntity;
import com.pelbelor.xxxx.aphone.entity.ResourceFileEn;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;
import com.pelbelor.xxxx.aphone.util.DensityUtil;
import com.pelbelor.xxxx.aphone.util.EventReporter;
import com.pelbelor.xxxx.aphone.util.FileUtils;
import com.pelbelor.xxxx.aphone.util.PermissionRequester;
import com.pelbelor.xxxx.aphone.util.ResourceDownloader;
import com.pelbelor.xxxx.aphone.util.audio.ZHLMediaPlayer;
import com.pelbelor.xxxx.aphone.util.zhltime.BookResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

/**
 * 绘本详情
 */
public class ZHLBookInfoActivity extends BaseStatisticsActivity implements RequestCallback, ResourceDownloader.DownloadListener {
    /**
     * Extra key for the int book id; both start overloads write it and initComponentEvent reads it
     * with 0 as the default.
     */
    public static final String KEY_BOOK = "BOOK";
    public static final String KEY_BOOK_ENTITY = "BOOK_ENTITY";
    /**
     * Private, so only the start helpers in this class can set the type; when the extra is missing
     * initComponentEvent falls back to 2.
     */
    private static final String KEY_BOOK_TYPE = "BOOK_TYPE";
    private static final String TAG = "ZHLBookInfoActivity";

    @BindView(R.id.progress_book_download_layout)
    FrameLayout progressBookDownloadLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_book)
    ImageView ivBook;
    @BindView(R.id.book_translate)
    ImageView bookTranslate;
    @BindView(R.id.book_voice)
    ImageView bookVoice;
    @BindView(R.id.iv_book_layout)
    FrameLayout ivBookLayout;
    @BindView(R.id.book_cn_read)
    TextView bookCnRead;
    @BindView(R.id.book_cn_layout)
    FrameLayout bookCnLayout;
    @BindView(R.id.book_en_follow_challenge)
    TextView bookEnFollowChallenge;
    @BindView(R.id.book_en_read)
    TextView bookEnRead;
    @BindView(R.id.book_en_layout)
    FrameLayout bookEnLayout;
    @BindView(R.id.tv_page)
    TextView tvPage;
    /**
     * Despite its name, this is the caption next to tvPage; it reads "单词数" for type 2 and "页数" for
     * type 3.
     */
    @BindView(R.id.tv_page_label)
    TextView tvAgeLabel;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.progress_book_loading)
    ProgressBar progressBar;


    @BindView(R.id.book_title)
    TextView bookTitle;
    @BindView(R.id.book_user)
    TextView bookUser;
    @BindView(R.id.book_download_layout)
    FrameLayout bookDownloadLayout;
    @BindView(R.id.book_start_download)
    TextView bookStartDownload;
    @BindView(R.id.tv_book_loading)
    TextView tvBookLoading;

    @BindView(R.id.read_number)
    TextView readNumber;
    @BindView(R.id.read_number_layout)
    LinearLayout readNumberLayout;

    @BindView(R.id.rl_loading)
    RequestLoadingView mRlLoadingView;

    /**
     * Picks the branch in initComponentValue, bindBookInfo and the placeholder choice: 2 uses the
     * English layout, 3 uses the Chinese layout, and any other value binds nothing.
     */
    private int bookType = 2;
    //绘本Id
    private int bookId = 0;
    //绘本实体类
    private ZHLTimeBookEntity bookEntity;
    private TimeBookDao timeBookDao = TimeBookDao.getInstance();
    //版本号
    private int zipVersion = 0;
    //下载状态 0：未下载  1：下载中  2：解压中  3：解压完成
    private int downloadState = 0;

    /**
     * True while the synopsis shows English only; the translate click flips it and swaps the icon.
     */
    private boolean translated = true;

    private AudioPlayer audioPlayer = AudioPlayer.getInstance();
    /**
     * Only the most recent request is kept, and onRequestPermissionsResult forwards results to it
     * alone.
     */
    private PermissionRequester permissionRequester;
    /**
     * Created in initView from the current bookEntity; the unzip thread in onDownLoadSuccess reads
     * it.
     */
    private BookResourceManager resourceManager;

    /**
     * Below API 33 the download starts only from the grant callback. From API 33 it starts directly.
     */
    private void requestStoragePermission() {
        // From API 33 no storage permission is requested, so the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            downloadBook();
            return;
        }
        // The Runnable runs downloadBook only after the permission flow calls it back.
        permissionRequester = PermissionRequester.request(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                "储存权限", "文件储存", new Runnable() {
                    @Override
                    public void run() {
                        downloadBook();
                    }
                });
    }


    private void downloadBook() {
        // The download list always holds one entry: the book's zip_file, keyed by the entity id.
        List<ResourceFileEn> downloadUrlList = new ArrayList<>();
        ResourceFileEn bookResourceFile = new ResourceFileEn();
        bookResourceFile.id = bookEntity.id;
        bookResourceFile.type = 5;
        bookResourceFile.url = bookEntity.zip_file;
        downloadUrlList.add(bookResourceFile);
        // This activity is passed both as the context and as the DownloadListener, so progress
        // comes back through the onDownLoad* callbacks below.
        new ResourceDownloader(bookId, this, downloadUrlList, this).start();
    }

    //绑定信息
    private void bindBookInfo() {
        // The 4dp radius is converted to pixels so the cover corners look the same on every screen
        // density.
        RequestOptions myOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(DensityUtil.dp2px(mContext, 4.0F)));
        // The placeholder shown while the cover loads depends on bookType; any type other than 2
        // or 3 uses ic_load_book.
        switch (bookType) {
            case 3:
                myOptions.placeholder(R.drawable.read_bean_bg_gray);
                break;
            case 2:
                myOptions.placeholder(R.drawable.e_future_gray);
                break;
            default:
                myOptions.placeholder(R.drawable.ic_load_book);
                break;
        }
        Glide.with(this)
                .load(bookEntity.pic)
                .apply(myOptions)
                .into(ivBook);
        readNumber.setText(bookEntity.read_num + "人");
        tvGrade.setText(bookEntity.cat_name);
        tvTime.setText(bookEntity.read_time_str);
        if (!TextUtils.isEmpty(bookEntity.read_age)) {
            tvAge.setText(bookEntity.read_age);
        }
        if (!TextUtils.isEmpty(bookEntity.book_name)) {
            bookTitle.setText(bookEntity.book_name);
        }
        // Builds the credit line. Type 2 with author "A" and illustrator "B" gives "Written by
        // A\nIllustrated by B". With only an illustrator the text starts with the newline. Type 3
        // gives "A 著", and other types leave it empty.
        StringBuffer sb = new StringBuffer();
        switch (bookType) {
            case 2:
                if (!TextUtils.isEmpty(bookEntity.author)) {
                    sb.append("Written by " + bookEntity.author);
                }
                if (!TextUtils.isEmpty(bookEntity.illustrator)) {
                    sb.append("\nIllustrated by " + bookEntity.illustrator);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(bookEntity.author)) {
                    sb.append(bookEntity.author + " 著");
                }
                break;
            default:
                break;
        }
        bookUser.setText(sb.toString());
        // Type 2 opens with the English synopsis; the translate button can later add the Chinese
        // text.
        if (2 == bookType) {
            tvContent.setText(bookEntity.synopsis_english);
        } else {
            tvContent.setText(bookEntity.synopsis_cn);
        }
        // INVISIBLE rather than GONE, so the speaker still takes its space and the layout does not
        // shift.
        if (TextUtils.isEmpty(bookEntity.synopsis_audio_url)) {
            bookVoice.setVisibility(View.INVISIBLE);
        } else {
            bookVoice.setVisibility(View.VISIBLE);
        }

        // Reports the enter event every time the info is bound; a type-3 book with a cached copy
        // is bound twice, once from the cache and once from the server reply.
        EventReporter.reportBookInfoEnter(bookEntity.id + "", bookEntity.book_name, bookEntity.cat_name,
                bookEntity.read_num + "");
    }

    /**
     * 显示英文绘本
     */
    private void showEnBookInfo() {
        // Shows the English layout: the translate toggle and the English read buttons are visible,
        // and the Chinese read area is hidden.
        tvAgeLabel.setText("单词数");
        bookTranslate.setVisibility(View.VISIBLE);
        bookEnLayout.setVisibility(View.VISIBLE);
        bookCnLayout.setVisibility(View.INVISIBLE);

        // The follow-read challenge button appears only when enable_repeat_after equals 1.
        if (bookEntity.enable_repeat_after == 1) {
            bookEnFollowChallenge.setVisibility(View.VISIBLE);
        }else {
            bookEnFollowChallenge.setVisibility(View.GONE);
        }
        // In this layout tvPage shows the word count, not the page count.
        tvPage.setText(bookEntity.words_num + "");
        bindBookInfo();
    }

    /**
     * 初始化音频播放器
     */
    private void initAudioPlayer() {
        // AudioPlayer is a shared singleton; setting the listener here points its callbacks at
        // this screen's speaker icon.
        audioPlayer = AudioPlayer.getInstance();
        // The playing icon is shown only on start; stop, finish and pause all restore the play
        // icon.
        audioPlayer.setListener(new ZHLMediaPlayer.PlaybackListener() {
            @Override
            public void start() {
                showPlayingIcon();
            }

            @Override
            public void stop() {
                showPlayIcon();
            }

            @Override
            public void finish() {
                showPlayIcon();
            }

            @Override
            public void pause() {
                showPlayIcon();
            }
        });
    }

    //更新下载和解压UI
    private void updateDownloadUi(int progress) {
        // Redraws from downloadState, not from the argument. The argument is used only in states 1
        // and 2. States 0 and 3 force the bar to 0 and 100.
        switch (downloadState) {
            case 0:
                progressBar.setProgress(0);
                updateProgressText(0);
                bookStartDownload.setVisibility(View.VISIBLE);
                progressBookDownloadLayout.setVisibility(View.INVISIBLE);
                bookCnRead.setVisibility(View.INVISIBLE);
                break;
            case 1:
            // Download and unzip share one progress layout; only the text differs. For example,
            // state 2 with 40 sets the bar to 40 and shows "正在解压40%".
            case 2:
                progressBar.setProgress(progress);
                updateProgressText(progress);
                bookStartDownload.setVisibility(View.INVISIBLE);
                progressBookDownloadLayout.setVisibility(View.VISIBLE);
                bookCnRead.setVisibility(View.INVISIBLE);
                break;
            // Only the finished state shows the Chinese read button.
            case 3:
                progressBar.setProgress(100);
                updateProgressText(100);
                bookStartDownload.setVisibility(View.INVISIBLE);
                progressBookDownloadLayout.setVisibility(View.INVISIBLE);
                bookCnRead.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateProgressText(int progress) {
        // Must be called after downloadState is set, because the text depends on it. State 3
        // ignores progress and shows "下载完成".
        switch (downloadState) {
            case 0:
                tvBookLoading.setText("");
                break;
            case 1:
                tvBookLoading.setText("正在下载" + progress + "%");
                break;
            case 2:
                tvBookLoading.setText("正在解压" + progress + "%");
                break;
            case 3:
                tvBookLoading.setText("下载完成");
                break;
        }
    }

    /**
     * Every caller goes through this wrapper. The onDownLoad* callbacks set downloadState first,
     * then call it.
     */
    private void updateProgress(int progress) {
        updateDownloadUi(progress);
    }

    private void showPlayingIcon() {
        bookVoice.setImageResource(R.drawable.book_info_playing);
    }

    private void showPlayIcon() {
        bookVoice.setImageResource(R.drawable.book_info_play);
    }

    //设置界面
    private void initView() {
        // Rebuilt on every initView call, so it always matches the entity just bound, cached or
        // fetched.
        resourceManager = new BookResourceManager(bookEntity);
        // zipVersion holds the version of the cached entity, so this runs only when a cached copy
        // existed and the server sent a different version. For example, cached 2 and fetched 3
        // delete the old unzip folder and start a new download. A first-time fetch leaves
        // zipVersion at 0 and skips this.
        if (zipVersion != 0 && zipVersion != bookEntity.zip_version) {
            //版本不一致,清空旧解压文件
            File lastUnzip = new File(resourceManager.getUnzipPath());
            resourceManager.prepareDir();
            if (lastUnzip.exists()) {
                FileUtils.delete(resourceManager.getUnzipPath());
            }

            //弹出下载弹窗
            requestStoragePermission();
        }

        //如果已存在而且版本一致
        if (resourceManager.isUnzipped()) {
            // After an outdated folder was deleted, isUnzipped no longer finds it, so the state
            // falls back to 0 until the new download finishes.
            downloadState = 3;
        } else {
            downloadState = 0;
        }
        // The Chinese layout shows the page count where the English one shows the word count.
        tvPage.setText(bookEntity.page_num + "");
        bindBookInfo();
        // Draws the state chosen above; 0 shows the download button and 3 shows the read button.
        updateProgress(0);
    }

    @Override
    public void initComponentEvent() {
        // Reads the id and type before any view is filled; initComponentValue depends on both.
        if (getIntent() != null) {
            bookId = getIntent().getIntExtra(KEY_BOOK, 0);
            bookType = getIntent().getIntExtra(KEY_BOOK_TYPE, 2);
            // Only type 2 takes its entity from the intent, and only the second start overload
            // puts it there; type 3 loads it in initComponentValue.
            if (bookType == 2) {
                bookEntity = (ZHLTimeBookEntity) getIntent().getSerializableExtra(KEY_BOOK_ENTITY);
            }
        } else {
            // Without an intent the type-2 branch gets an empty entity with id 0, so
            // initComponentValue binds nothing.
            bookId = 0;
            bookType = 2;
            bookEntity = new ZHLTimeBookEntity();
        }
    }

    @Override
    public void initComponentValue() {
        // The playback listener is set before any branch, so the speaker icon follows the player
        // even when no book is bound.
        initAudioPlayer();
        switch (bookType) {
            case 2: {
                // A missing entity or an id of 0 leaves the views as inflated.
                if (bookEntity != null && bookEntity.id != 0) {
                    showEnBookInfo();
                }
                break;
            }
            case 3:
                // With no book id, the return leaves the English layout as inflated and starts no
                // request.
                if (bookId == 0) {
                    return;
                }

                tvAgeLabel.setText("页数");
                bookTranslate.setVisibility(View.GONE);
                bookEnLayout.setVisibility(View.INVISIBLE);
                bookCnLayout.setVisibility(View.VISIBLE);


                // Negative ids are also skipped, because only positive ids are looked up.
                if (bookId > 0) {
                    // Null when the book has not been stored yet; onSuccess saves it later.
                    bookEntity = timeBookDao.findBookById(bookId);

                    // The retry button repeats request 476 for this book and shows the loading
                    // text again.
                    mRlLoadingView.setOnRetryListener(new RequestLoadingView.OnRetryListener() {
                        @Override
                        public void retry() {
                            mRlLoadingView.showLoading("正在加载书本信息，请稍候...");
                            execute(RequestFactory.create(476, bookId, 3), ZHLBookInfoActivity.this);
                        }
                    });
                    mRlLoadingView.showLoading("正在加载书本信息，请稍候...");
                    // Without a cached copy the screen waits for the request; initView runs later
                    // in onSuccess.
                    if (bookEntity == null) {
                        execute(RequestFactory.create(476, bookId, 3), this);
                    } else {
                        // Saving the cached version lets the second initView, run from onSuccess,
                        // notice a newer zip.
                        zipVersion = bookEntity.zip_version;
                        initView();

                        // Even with a cached copy the book is fetched again, so the server's
                        // version can be compared.
                        execute(RequestFactory.create(476, bookId, 3), this);
                    }
                }
                break;
            default: {

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and keep-screen-on are set on the window before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_book_info_zhl);

        // Binding must come before the two init calls, because both touch the @BindView fields.
        ButterKnife.bind(this);
        initComponentEvent();
        initComponentValue();
    }

    @Override
    protected void onDestroy() {
        // The shared player is released here; onPause only stops it, and onResume resumes it.
        audioPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onDownLoadCancel() {
        toast("取消下载");
        downloadState = 0;
        // The state is set at once, but the redraw is posted through the handler so the views are
        // updated on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateProgress(0);
            }
        });
    }

    @Override
    public void onDownLoadFail() {
        toast("下载失败");
        downloadState = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateProgress(0);
            }
        });
    }

    @Override
    public void onDownLoadProgressChanged(int progress) {
        // Every progress report sets state 1, so a late report overwrites an earlier state.
        downloadState = 1;
        updateProgress(progress);
    }

    @Override
    public void onDownLoadStart() {
        downloadState = 1;
        updateProgress(0);
    }

    @Override
    public void onDownLoadSuccess() {
        // Unzipping runs on a new worker thread. Each listener callback sets downloadState on that
        // thread and posts the UI update through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener must be set before startUnzip, or the first progress and completion
                // calls would have no receiver.
                resourceManager.setUnzipListener(new BookResourceManager.UnzipListener() {
                    @Override
                    public void onProgress(final int progress) {
                        // Progress reports move the state to 2, and the text switches from
                        // downloading to unzipping.
                        downloadState = 2;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                        // Setting state 3 here is what allows the Chinese read button to open the
                        // book.
                        downloadState = 3;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateProgress(100);
                            }
                        });
                    }

                    @Override
                    public void onFail(final String errorMsg) {
                        downloadState = 0;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                toast("解压失败：" + errorMsg);
                                updateProgress(0);
                            }
                        });
                    }
                });
                // This call runs on the worker thread started above.
                resourceManager.startUnzip();
            }
        }).start();
    }

    @Override
    public void onFailure(RequestInfo requestInfo, String errorMsg) {
        // The error view's retry listener, set in initComponentValue, sends request 476 again.
        mRlLoadingView.showError(errorMsg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here calls the listener's stop, so the speaker returns to the play icon when
        // the screen leaves the foreground.
        audioPlayer.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for earlier requests that have since been replaced are not forwarded.
        if (permissionRequester != null) {
            permissionRequester.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes through the shared player when the screen comes back.
        audioPlayer.resume();
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, AbsResult zsResult) {

        // Hides any loading dialog before the result is checked, whatever the outcome.
        hideLoadingDialog();

        // A false result shows the server message in the empty view, and the cached entity, if
        // any, stays bound.
        if (zsResult.getR()) {
            switch (requestInfo.getType()) {
                case 476:
                    // The fetched entity replaces the cached one, and initView compares its
                    // zip_version with zipVersion.
                    bookEntity = (ZHLTimeBookEntity) zsResult.getT();
                    if (bookEntity != null) {
                        mRlLoadingView.hide();
                        initView();
                        timeBookDao.saveEntity(bookEntity);
                    } else {
                        // The null entity is passed as is together with the fixed empty text.
                        mRlLoadingView.showEmpty(bookEntity, "暂无教书本信息");
                    }
                    break;

                default:
                    break;
            }
        } else {
            // bookEntity may still hold the cached copy here, and it is passed to the empty view.
            mRlLoadingView.showEmpty(bookEntity, zsResult.getMsg());
        }
    }

    @OnClick({R.id.book_start_download, R.id.iv_back, R.id.book_translate, R.id.book_voice, R.id.book_en_read, R.id.book_en_follow_challenge, R.id.book_cn_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.book_start_download:
                if (bookEntity != null) {
                    requestStoragePermission();
                    EventReporter.reportBookInfoClick(bookEntity.id + "", bookEntity.book_name, bookEntity.cat_name, "下载");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.book_translate:
                // The first click appends the Chinese synopsis under the English one; the second
                // click shows English only again.
                if (translated) {
                    EventReporter.reportBookInfoClick(bookEntity.id + "", bookEntity.book_name, bookEntity.cat_name, "中");
                    // The icon is set to the English drawable, which the next click uses to return
                    // to English only.
                    tvContent.setText(bookEntity.synopsis_english + "\n" + bookEntity.synopsis_cn);
                    translated = false;
                    bookTranslate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.english));
                } else {
                    EventReporter.reportBookInfoClick(bookEntity.id + "", bookEntity.book_name, bookEntity.cat_name, "英");
                    tvContent.setText(bookEntity.synopsis_english);
                    translated = true;
                    bookTranslate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chinese));
                }
                break;
            case R.id.book_voice:
                // Pressing during playback stops it. Otherwise playback starts only if the book
                // has an audio URL, and the listener switches the icon.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                } else {
                    String audioUrl = bookEntity.synopsis_audio_url;
                    if (!TextUtils.isEmpty(audioUrl)) {
                        EventReporter.reportBookInfoClick(bookEntity.id + "", bookEntity.book_name, bookEntity.cat_name, "喇叭");
                        // The two trailing arguments are passed as null and 0.
                        audioPlayer.play(audioUrl, null, 0);
                    }
                }
                break;
            case R.id.book_en_read:
                if (bookEntity != null) {
                    EventReporter.reportBookInfoClick(bookEntity.id + "", bookEntity.book_name, bookEntity.cat_name, "绘本阅读-英文");
                    // English reading checks only that the entity exists, not downloadState.
                    ZHLBookReadActivity.start(ZHLBookInfoActivity.this, bookEntity, 2);
                } else {
                    toast("请先下载绘本");
                }
                break;
            case R.id.book_en_follow_challenge:
                if (bookEntity != null) {
                    // From API 33 the challenge opens directly; below that, the same report and
                    // start run from the permission callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // 跟读挑战
                        EventReporter.reportBookInfoClick(bookEntity.id + "", bookEntity.book_name, bookEntity.cat_name, "跟读挑战");
                        ZHLBookReadActivity.start(ZHLBookInfoActivity.this, bookEntity, 2, true);
                    }else {
                        permissionRequester = PermissionRequester.request(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                "储存权限", "文件储存", new Runnable() {
                                    @Override
                                    public void run() {
                                        // 跟读挑战
                                        EventReporter.reportBookInfoClick(bookEntity.id + "", bookEntity.book_name, bookEntity.cat_name, "跟读挑战");
                                        ZHLBookReadActivity.start(ZHLBookInfoActivity.this, bookEntity, 2, true);
                                    }
                                });
                    }
                } else {
                    toast("请先下载绘本");
                }
                break;
            case R.id.book_cn_read:
                // Chinese reading needs a finished unzip (state 3); otherwise the download prompt
                // toast is shown.
                if (bookEntity != null && downloadState == 3) {
                    Runnable readChinese = new Runnable() {
                        @Override
                        public void run() {
                            EventReporter.reportBookInfoClick(bookEntity.id + "", bookEntity.book_name, bookEntity.cat_name, "绘本阅读-中文");
                            ZHLBookReadActivity.start(ZHLBookInfoActivity.this, bookEntity, 3);
                        }
                    };
                    // From API 33 (TIRAMISU) the book opens without a storage permission request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        readChinese.run();
                    } else {
                        permissionRequester = PermissionRequester.request(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                "储存权限", "文件储存", readChinese);
                    }
                } else {
                    toast("请先下载绘本");
                }
                break;
        }
    }

    public static void start(Context context, int bookId, int bookType) {
        Intent intent = new Intent(context, ZHLBookInfoActivity.class);
        intent.putExtra(ZHLBookInfoActivity.KEY_BOOK, bookId);
        intent.putExtra(ZHLBookInfoActivity.KEY_BOOK_TYPE, bookType);
        // Any context that is not a BaseActivity gets the new-task flag.
        if (!(context instanceof BaseActivity)) {
            //从非activity上下文启动新界面必须设置的，否则会crash
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, int bookId, int bookType, ZHLTimeBookEntity entity) {
        Intent intent = new Intent(context, ZHLBookInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ZHLBookInfoActivity.KEY_BOOK, bookId);
        bundle.putInt(ZHLBookInfoActivity.KEY_BOOK_TYPE, bookType);
        // Only this overload passes the entity, which the type-2 branch of initComponentEvent
        // needs.
        bundle.putSerializable(ZHLBookInfoActivity.KEY_BOOK_ENTITY, entity);
        intent.putExtras(bundle);
        if (!(context instanceof BaseActivity)) {
            //从非activity上下文启动新界面必须设置的，否则会crash
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
