/*
 * Shows a course resource's words one per page and wraps up the lesson once the last page is
 * passed. onCreate injects the views, wires the clicks, then reads the resource from the intent
 * and sends request 195 for the word list. onSuccess puts the loaded list into words, refreshes
 * the pager, starts the study timer and plays the first word. The next button advances the pager
 * until the last page. From there it either submits homework (request 239), asks for gold (request
 * 198) or jumps on directly, and onSuccess routes those replies to finishing or jumpToNext. The
 * timer pauses and resumes with the activity's lifecycle.
 */
package com.pelbelor.xxxx.aphone.english.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.fresco.utils.FrescoImageUtil;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.activity.sentences.BaseSentencesActivity;
import com.pelbelor.xxxx.aphone.english.activity.study.CatalogHomeworkActivity;
import com.pelbelor.xxxx.aphone.english.entity.course.CourseGoldEntity;
import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;
import com.pelbelor.xxxx.aphone.english.fragment.study.WordFragment;
import com.pelbelor.xxxx.aphone.entity.ReciteWordEntity;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;
import com.pelbelor.xxxx.aphone.ui.normal.HackyViewPager;
import com.pelbelor.xxxx.aphone.ui.normal.TextView;
import com.pelbelor.xxxx.aphone.util.EventReporter;
import com.pelbelor.xxxx.aphone.util.StudyHelper;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;
import com.pelbelor.xxxx.aphone.util.homework.HomeworkTimer;

import info.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

import events.PlayWordEvent;
import events.HomeworkFinishEvent;
import events.RelogEvent;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

/**
 * 同步课堂的单词页面
 */

public class WordsActivity extends BaseSentencesActivity implements RequestCallback {

    /**
     * Bound by ViewUtils.inject in onCreate, so these views are null before that call and all
     * click and loading handling relies on it having run.
     */
    @ViewInject(R.id.tv_back)
    TextView backButton;

    @ViewInject(R.id.bt_next)
    Button nextButton;

    @ViewInject(R.id.vp_words)
    HackyViewPager wordPager;

    @ViewInject(R.id.rl_loading)
    RequestLoadingView loadingView;

    @ViewInject(R.id.tv_title)
    TextView titleView;

    @ViewInject(R.id.sdv_guide)
    SimpleDraweeView guideView;

    // 数据
    private CourseResourceEntity resource;              // 资源对象
    /**
     * Package-private and replaced wholesale when request 195 succeeds; the adapter and the page
     * listener read this field on every call, so they see the new list.
     */
    List<ReciteWordEntity> words = new ArrayList<>();   // 单词集合
    /**
     * While this is -1, onSuccess posts the play event for the first word itself, since selecting
     * the initial page raises no onPageSelected.
     */
    private int selectedIndex = -1;                     // 当前显示
    private WordsPagerAdapter pagerAdapter;
    /**
     * Created only once the resource passes the check in initComponentValue; used when a homework
     * resource loads no words.
     */
    private StudyHelper studyHelper;

    /**
     * 是否是作业
     */
    private boolean isHomework;

    /**
     * 学习时长相关工具
     */
    private HomeworkTimer spendTimer = new HomeworkTimer();

    /**
     * The extra keys here must match the ones read in initComponentValue. isHomeWork only chooses
     * where jumpToNext returns to, while resource.homework_id decides the submission path in
     * onClick.
     */
    public static void start(Activity activity, CourseResourceEntity entity, boolean isHomeWork) {
        Intent intent = new Intent(activity, WordsActivity.class);
        intent.putExtra("RESOURCE", entity);
        intent.putExtra("isHomeWork", isHomeWork);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.words_activity);
        ViewUtils.inject(this);

        EventReporter.reportWordsOpened();

        // Listeners are set before initComponentValue, which may finish early when the resource is
        // missing or empty.
        initComponentEvent();
        initComponentValue();
    }

    @Override
    public void initComponentValue() {
        // 获取参数
        resource = (CourseResourceEntity) getIntent().getSerializableExtra("RESOURCE");
        isHomework = getIntent().getBooleanExtra("isHomeWork", false);

        // A missing resource or one with no content ends the activity; the return keeps the pager
        // and the word request from being set up with nothing to load.
        if (resource == null || resource.content.size() == 0) {
            finish();
            return;
        }

        studyHelper = new StudyHelper(this, resource, true);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AndikaBasic.ttf");
        if (typeface != null) {
            titleView.setTypeface(typeface);
            nextButton.setTypeface(typeface);
        }

        titleView.setText(resource.title);

        // loadWords only sends the request; the pager below starts with the empty list and fills
        // when onSuccess calls notifyDataSetChanged.
        loadWords();

        initPager();
    }

    private void initPager() {
        // Both switches are off, so the page changes made in this file come from the next button's
        // setCurrentItem.
        wordPager.setPagingEnabled(false);
        wordPager.setPagingScroll(false);

        pagerAdapter = new WordsPagerAdapter(getSupportFragmentManager());
        wordPager.setAdapter(pagerAdapter);

        wordPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops the previous word's audio before asking for the newly shown word, so the
                // two do not overlap.
                AudioPlayer.getInstance().stop();
                de.greenrobot.event.EventBus.getDefault().post(new PlayWordEvent(1, words.get(position).id));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one WordFragment per position from the current words list; the count follows
     * words.size(), so an empty list shows no pages.
     */
    private class WordsPagerAdapter extends FragmentStatePagerAdapter {
        WordsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public Fragment getItem(int position) {
            return WordFragment.newInstance(words.get(position), true);
        }

        /**
         * With an empty body, any saved pager state is ignored and pages are built again through
         * getItem.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }

    @Override
    public void initComponentEvent() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        guideView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_next:
                // Pages run from 0 to size-1. With 5 words, positions 0 to 3 advance, and position
                // 4 starts completion.
                if (wordPager.getCurrentItem() < words.size() - 1) {
                    wordPager.setCurrentItem(wordPager.getCurrentItem() + 1);
                } else {
                    playUploadSound();
                    // A nonzero homework_id marks homework. Score -1 means nothing has been
                    // submitted yet, so the time spent is frozen into the resource and sent with
                    // request 239. Otherwise the full score is set locally and the finish event is
                    // posted without a request.
                    if (resource.homework_id != 0) {

                        if (resource.score == -1) {
                            spendTimer.pause();
                            resource.spend_time = spendTimer.getSpendTime();
                            showLoadingDialog();
                            execute(RequestFactory.create(239, resource), this);
                        } else {
                            resource.score = 10000;
                            de.greenrobot.event.EventBus.getDefault().post(new HomeworkFinishEvent(resource));
                            finish();
                        }
                    } else {
                        // Outside homework, request 198 is sent only when get_gold differs from
                        // gold, and its reply reaches jumpToNext through the tail of onSuccess.
                        // When the two match, the current get_gold is passed on unchanged.
                        if(resource.get_gold != resource.gold) {
                            executeLoadingCanStop(RequestFactory.create(198, resource.module_id, 10000, 4, resource.index), this);
                        } else {
                            jumpToNext(resource.get_gold);
                        }
                    }
                }
                break;
            case R.id.sdv_guide:
                // A tap hides the guide before the 2-second hide in showGuide does.
                v.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * -1 keeps the stored get_gold; any other value, such as the gold from request 198, overwrites
     * it. The isHomework intent flag then picks which screen is restarted with the resource.
     */
    private void jumpToNext(int goldValue) {
        // 课堂篇跳转下一屏，并留下标记
        if(goldValue != -1) {
            resource.get_gold = goldValue;
        }

        if (isHomework) {
            CatalogHomeworkActivity.reStart(this, resource, false);
        } else {
            StudyGuideActivity.reStart(this, resource, false);
        }
    }

    /**
     * 加载单词信息
     */
    private void loadWords() {
        // Material ids are sent in content order, the catalog id goes alone in a one-element list,
        // and the flag is true for homework resources.
        final List<Integer> contentIds = new ArrayList<>();
        for (int i = 0; i < resource.content.size(); i++) {
            contentIds.add(resource.content.get(i).material_id);
        }

        final List<Integer> moduleOrCatalogIds = new ArrayList<>();
        moduleOrCatalogIds.add(resource.catalog_id);

        loadingView.setBackgroundColor(getResources().getColor(R.color.question_gray_bg));
        // Retry resends the same request built from the lists captured here, so it asks for
        // exactly the same words.
        loadingView.setOnRetryListener(new RequestLoadingView.OnRetryListener() {
            @Override
            public void retry() {
                loadingView.showLoading("正在加载单词信息，请稍候");
                execute(RequestFactory.create(195, contentIds, moduleOrCatalogIds, resource.homework_id != 0), WordsActivity.this);
            }
        });
        loadingView.showLoading("正在加载单词信息，请稍候");
        execute(RequestFactory.create(195, contentIds, moduleOrCatalogIds, resource.homework_id != 0), this);
    }



    @Override
    public void onSuccess(RequestInfo info, AbsResult result) {
        // The loading dialog is hidden for every reply type, though the word list itself reports
        // progress through loadingView.
        hideLoadingDialog();
        switch (info.getType()) {
            case 195:
                if (result.getR()) {
                    // The result replaces the field, with an empty list standing in for null. A
                    // null or empty list leaves showResult to display the empty message.
                    List<ReciteWordEntity> loaded = (List<ReciteWordEntity>) result.getT();
                    words = loaded != null ? loaded : new ArrayList<ReciteWordEntity>();
                    loadingView.showResult(loaded, "暂时没有单词信息哦");

                    if (words != null && words.size() > 0) {
                        pagerAdapter.notifyDataSetChanged();
                        spendTimer.start();

                        // 展示刮开指引
                        showGuide();

                        if (selectedIndex == -1) {
                            de.greenrobot.event.EventBus.getDefault().post(new PlayWordEvent(1, words.get(0).id));
                        }
                        // Returning here skips the gold-handling tail below.
                        return;
                    } else {
                        // With no words, homework resources go to studyHelper.onEmptyContent;
                        // other resources only show the empty message.
                        if (resource.homework_id != 0) {
                            studyHelper.onEmptyContent();
                        }
                    }
                } else {
                    loadingView.showError(result.getMsg());
                }
                return;
            case 239:
                if (result.getR()) {
                    resource.score = 10000;
                    de.greenrobot.event.EventBus.getDefault().post(new HomeworkFinishEvent(resource));
                    finish();
                    return;
                } else {
                    // Code 2 posts a relogin event before the message is shown.
                    if (result.getCode() == 2) {
                        de.greenrobot.event.EventBus.getDefault().post(new RelogEvent());
                    }
                    toast(result.getMsg());
                }
                // Break leads to the tail, where a failed result does nothing more.
                break;
            // Request 198 falls through to the tail, which reads a CourseGoldEntity from the
            // reply.
            case 198:
                break;
            default:
                return;
        }

        // A failed reply or a missing gold entity leaves the activity on its last page.
        if(result.getR()){
            CourseGoldEntity courseGoldEntity = (CourseGoldEntity) result.getT();
            if(courseGoldEntity != null) {
                jumpToNext(courseGoldEntity.gold);
            }
        }
    }

    @Override
    public void onFailure(RequestInfo info, String msg) {
        hideLoadingDialog();
        switch (info.getType()) {
            case 239:
                toast("提交结果失败，请重试");
                break;
            case 195:
                loadingView.showError(msg);
                toast("提交结果失败，请重试");
                break;
            case 198:
                toast("提交结果失败，请重试");
                break;
        }
    }

    @Override
    protected void onDestroy() {

        String catalogId, catalogName, moduleId, moduleName;
        int moduleIndex;
        // The close report needs the resource, which is null when the intent carried none. It
        // sends the module details, the word count and guakaiCount.
        if (words != null && resource != null) {
            ModuleInfo moduleInfo = ModuleInfo.getInstance();
            catalogId = moduleInfo.catalogId;
            catalogName = moduleInfo.catalogName;
            moduleIndex = moduleInfo.moduleIndex;
            moduleName = moduleInfo.moduleName;
            moduleId = String.valueOf(resource.module_id);
            EventReporter.reportWordsClosed(catalogId, catalogName, moduleIndex, moduleName, moduleId, resource.title, words.size(), guakaiCount);
        }

        // Removing pending callbacks drops the guide's delayed hide so it cannot run after the
        // views are gone. The shared audio player and the static WordFragment.sCurrent are
        // released here as well.
        mHandler.removeCallbacksAndMessages(null);
        spendTimer.release();
        AudioPlayer.getInstance().release();
        WordFragment.sCurrent = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing and resuming the timer with the activity keeps time spent in the background out
        // of spend_time.
        spendTimer.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        spendTimer.resume();
        super.onResume();
    }

    /**
     * Public; this class only reads it, for the report in onDestroy.
     */
    public int guakaiCount = 0; // 刮开次数

    /**
     * 展示刮开指引
     */
    private void showGuide() {
        // Shows the guide image and hides it after 2000 ms through mHandler, unless a tap has
        // already hidden it; onDestroy clears the pending hide.
        FrescoImageUtil.loadImage(guideView, FrescoImageUtil.getResUri(R.drawable.scratch_guide));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                guideView.setVisibility(View.GONE);
            }
        }, 2000);
    }
}
