/*
 * A paged emoji picker. The constructor inflates the layout and reads the shared emotion list from
 * EmotionManager, and setup must then be called with a FragmentManager and callback to build the
 * pages. Each page becomes an EmotionFragment holding up to 27 emotions plus a trailing delete
 * entry, shown in a ViewPager whose page changes move the dot indicator.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.adapter.EmotionPagerAdapter;
import com.pelbelor.xxxx.aphone.common.fragment.EmotionFragment;
import com.pelbelor.xxxx.aphone.entity.EmotionEntity;
import com.pelbelor.xxxx.aphone.util.EmotionManager;

import java.util.ArrayList;
import java.util.List;

public class EmotionView extends FrameLayout{
    private List<EmotionEntity> emotions;
    private static final int EMOTIONS_PER_PAGE = 27;
    private ViewPager viewPager;
    private IndicatorView indicatorView;
    private FragmentManager fragmentManager;
    private EmotionCallback emotionCallback;
    private Context context;
    public EmotionView(Context context) {
        this(context,null);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EmotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
    /**
     * Rounds to the nearest pixel: 3 dp at density 2.0 gives (int)(6.5) = 6.
     */
    private int dp2px(final int dp){
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    /**
     * Returns the left x that centres a row of 2n - 1 units, each dp2px(3) * 2 px wide, on the
     * screen width. For 3 pages, 6 px per dp2px(3) and a 1080 px screen: 540 - (5 * 6 * 2) / 2 =
     * 510.
     */
    private int calculateIndicatorX(int totalCount) {
        int screenWidth = (int) context.getResources().getDisplayMetrics().widthPixels;
        return (int) ((screenWidth / 2.0) - (((totalCount * 2) - 1) * dp2px(3) * 2) / 2.0);
    }
    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.emotion_layout, this,true);
        viewPager = findViewById(R.id.viewPager);
        indicatorView = findViewById(R.id.emotion_indicator_view);
        emotions = EmotionManager.getInstance().getEmotionList();
    }
    private void initPages(){
        List<Fragment> list = new ArrayList<>();
        // The page count is rounded up, so 60 emotions give 3 pages of 27, 27 and 6, and an empty
        // list gives no pages.
        int total = (int) Math.ceil(emotions.size() / (double) EMOTIONS_PER_PAGE);
        //load data
        for(int i = 0; i < total; i++){
            ArrayList<EmotionEntity> data = new ArrayList<>();
            for(int j = i * EMOTIONS_PER_PAGE; j < (i + 1) * EMOTIONS_PER_PAGE; j++){
                if(j < emotions.size()){
                    data.add(emotions.get(j));
                }
            }
            // The delete entry is added after the slice, so every page holds one more item than
            // its emotions.
            EmotionEntity entity = new EmotionEntity();
            entity.deleteImage = true;
            entity.name = "expression_delete";
            data.add(entity);
            list.add(EmotionFragment.newInstance(data).withCallback(emotionCallback));
        }
        EmotionPagerAdapter adapter = new EmotionPagerAdapter(fragmentManager, list);
        viewPager.setAdapter(adapter);
        // Keeping every page alive off screen means fragments are not torn down while swiping.
        viewPager.setOffscreenPageLimit(list.size());
        indicatorView.initIndicator(list.size(), calculateIndicatorX(list.size()), Color.parseColor("#999999"), Color.parseColor("#333333"));
        indicatorView.setCurrentIndex(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Must run after construction and before the picker is shown; the callback is handed to each
     * fragment built here.
     */
    public void setup(FragmentManager fragmentManager, EmotionCallback emotionCallback){
        this.fragmentManager = fragmentManager;
        this.emotionCallback = emotionCallback;
        initPages();
    }

}
