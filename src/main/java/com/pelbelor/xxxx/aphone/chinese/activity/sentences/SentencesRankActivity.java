/*
 * Shows two ranking pages, weekly ranking and good rate, in a ViewPager that stays in step with a
 * pair of radio buttons. The launching module number arrives as an intent extra. It is read in
 * initComponentEvent and passed to every page fragment the inner adapter builds. Selecting a page
 * checks the matching button, and checking a button moves the pager, so either control drives the
 * other. As the app bar collapses, the title fades in and the header background fades out in
 * proportion to the scroll.
 */
package com.pelbelor.xxxx.aphone.chinese.activity.sentences;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.fragment.SentencesRankFragment;
import com.pelbelor.xxxx.aphone.util.ColorUtils;
import com.pelbelor.xxxx.aphone.util.DebugLog;

import zhl.common.base.BaseActivity;

/**
 * Description：句型排行榜
 */
public class SentencesRankActivity extends BaseSentencesActivity implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Launches the screen with the module stored under KEY_MODULE. A caller that is not a
     * BaseActivity, such as an application context, gets FLAG_ACTIVITY_NEW_TASK so that
     * startActivity can run outside an activity task.
     */
    public static void start(Context context, int module) {
        Intent intent = new Intent(context, SentencesRankActivity.class);
        if (!(context instanceof BaseActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_MODULE, module);
        context.startActivity(intent);
    }

    /**
     * Page indexes of the pager; onPageSelected and onCheckedChanged translate between these
     * values and the two radio buttons.
     */
    private static final int RANK_TYPE_WEEK = 0;//周排名
    private static final int RANK_TYPE_GOOD = 1;//优秀率
    private static final int RANK_TYPE_DEFAULT = 2;

    private static final String KEY_MODULE = "key_module";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_rank_week)
    RadioButton rbRankWeek;
    @BindView(R.id.rb_rank_good)
    RadioButton rbRankGood;
    @BindView(R.id.rg_rank_group)
    RadioGroup rgRankGroup;
    @BindView(R.id.vp_rank)
    ViewPager vpRank;
    @BindView(R.id.iv_rank_bg)
    ImageView ivRankBg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.abl)
    AppBarLayout abl;

    /**
     * Module passed to each SentencesRankFragment; it stays 0 when the intent has no KEY_MODULE
     * extra.
     */
    private int module = 0;

    private MyFragmentPagerAdapter pagerAdapter;


    @Override
    public void initComponentEvent() {
        if (getIntent() != null) {
            module = getIntent().getIntExtra(KEY_MODULE, 0);
        }
    }

    @Override
    public void initComponentValue() {
        // The adapter reads module only when getItem builds a page, so module must already be set
        // by initComponentEvent before pages are created.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        vpRank.setAdapter(pagerAdapter);
        vpRank.addOnPageChangeListener(this);
        rgRankGroup.setOnCheckedChangeListener(this);
        abl.addOnOffsetChangedListener(this);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate so their values are already in place when the
        // base class's onCreate runs; this class then does its own layout, binding and init below.
        initInBase = false;
        setupInBase = false;
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up the @BindView fields in
        // the inflated layout; initComponentValue then needs those bound views.
        setContentView(R.layout.activity_sentences_rank);
        ButterKnife.bind(this);
        initComponentEvent();
        initComponentValue();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case RANK_TYPE_WEEK:
                // Checking the button fires onCheckedChanged, which calls setCurrentItem for the
                // page already shown and plays the key sound.
                rbRankWeek.setChecked(true);
                break;
            case RANK_TYPE_GOOD:
                rbRankGood.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Button ids map to pages: the week button goes to page 0 and the good-rate button to page
        // 1; other ids are ignored.
        switch (checkedId) {
            case R.id.rb_rank_week:
                playKeySound();
                vpRank.setCurrentItem(RANK_TYPE_WEEK);
                break;
            case R.id.rb_rank_good:
                playKeySound();
                vpRank.setCurrentItem(RANK_TYPE_GOOD);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // percent is how far the app bar has collapsed. For example, verticalOffset -150 with a
        // total scroll range of 300 gives 0.5, so the title colour gets alpha factor 0.5 and the
        // background image alpha 0.5. Fully collapsed gives 1, so the title gets factor 1 and the
        // background alpha 0.
        float percent = Math.abs(verticalOffset * 1f) / (appBarLayout.getTotalScrollRange());
        DebugLog.log("percent:" + percent);
        tvTitle.setTextColor(ColorUtils.changeAlpha(Color.parseColor("#ffffff"), percent));
        ivRankBg.setAlpha(1 - percent);
    }


    /**
     * Two fixed pages, each a SentencesRankFragment for the current module.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Position 1 gets rank type 1; any other position gets type 0.
            if (i == 1) {
                return SentencesRankFragment.newInstance(1,module);
            }
            return SentencesRankFragment.newInstance(0,module);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_title})
    public void onViewClicked(View view) {
        // Back plays the key sound and closes the screen; taps on the title are caught but do
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                playKeySound();
                finish();
                break;
            case R.id.tv_title:
                break;
            default:
                break;
        }
    }
}
