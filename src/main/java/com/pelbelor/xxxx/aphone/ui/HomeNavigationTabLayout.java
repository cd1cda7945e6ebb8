/*
 * Holds a row of navigation tabs, each built from an IconConfigEntity with an icon and a title.
 * addTab inflates a tab and tags it with its entity and index, but it returns the view for the
 * caller to attach to this layout. A tab click or selectTab sets currentIndex and restyles every
 * tab. The current tab gets dark text and its selected image URL; the others get light text and
 * their normal URL, loaded with Glide using local drawables as placeholder and error images. Tab
 * clicks notify the registered listener; selectTab does not.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.IconConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeNavigationTabLayout extends LinearLayout {
    /**
     * These ids both locate a tab's image and title and serve as the keys of its tags: the index
     * is stored under IMAGE_TAG_KEY and the entity under TEXT_TAG_KEY.
     */
    private static final int IMAGE_TAG_KEY = R.id.img_home_navigation;
    private static final int TEXT_TAG_KEY = R.id.tv_home_navigation;
    private static final int TAB_COUNT      = 3;
    private              List<View> tabViews;
    private Context context;
    /**
     * The highlighted tab's position in tabViews; restyling compares it with each tab's list
     * position.
     */
    private int currentIndex = 0;
    /**
     * buildIconOptions uses these drawables when isSelect is true and the same index of
     * selectedIcons when it is false; the switch there fixes the index for each page_id.
     */
    private int[] normalIcons = {R.drawable.tab_home_select,R.drawable.tab_en_select,
            R.drawable.tab_chinese_select,
            R.drawable.tab_math_select,
            R.drawable.tab_quality_select,
            R.drawable.jz_icon,
            R.drawable.tab_live_select
    };

    // 默认未选中时的图标
    private int[] selectedIcons = {R.drawable.tab_home,R.drawable.tab_en,R.drawable.tab_chinese,
            R.drawable.tab_math,
            R.drawable.tab_quality,
            R.drawable.js_icon_null,
            R.drawable.tab_live,
    };
    
    /**
     * Maps a page_id to one index of the icon arrays and uses that drawable as both placeholder
     * and error image, so a tab shows a local icon while its remote image loads or if the load
     * fails. The listed page_ids other than 99 get a circle crop. Page 99 replaces the options and
     * so has no crop. Any unlisted page_id gets the crop with no placeholder or error image.
     */
    private RequestOptions buildIconOptions(int pageId, boolean isSelect) {
        RequestOptions opt = RequestOptions.bitmapTransform(new CircleCrop());
        switch (pageId) {
            case 1:
                if (isSelect) {
                    opt.placeholder(normalIcons[1]).error(normalIcons[1]);
                } else {
                    opt.placeholder(selectedIcons[1]).error(selectedIcons[1]);
                }
                break;
            case 19: // 语文
                if (isSelect) {
                    opt.placeholder(normalIcons[2]).error(normalIcons[2]);
                } else {
                    opt.placeholder(selectedIcons[2]).error(selectedIcons[2]);
                }
                break;
            case 34: // 数学
                if (isSelect) {
                    opt.placeholder(normalIcons[3]).error(normalIcons[3]);
                } else {
                    opt.placeholder(selectedIcons[3]).error(selectedIcons[3]);
                }
                break;
            case 46:
                if (isSelect) {
                    opt.placeholder(normalIcons[5]).error(normalIcons[5]);
                } else {
                    opt.placeholder(selectedIcons[5]).error(selectedIcons[5]);
                }
                break;
            case 52: // 直播
                if (isSelect) {
                    opt.placeholder(normalIcons[6]).error(normalIcons[6]);
                } else {
                    opt.placeholder(selectedIcons[6]).error(selectedIcons[6]);
                }
                break;
            case 62:
                if (isSelect) { // 精品课
                    opt.placeholder(normalIcons[4]).error(normalIcons[4]);
                } else {
                    opt.placeholder(selectedIcons[4]).error(selectedIcons[4]);
                }
                break;
            case 99:
                opt = new RequestOptions();
                if (isSelect) { // 首页
                    opt.placeholder(normalIcons[0]).error(normalIcons[0]);
                } else {
                    opt.placeholder(selectedIcons[0]).error(selectedIcons[0]);
                }
                break;
        }
        return opt;
    }

    /**
     * Fired on a tab click with the index given to addTab and the tab's IconConfigEntity.
     */
    public interface OnNavigationChangeListener {
        public void onTabSelected(int index,Object object);
    }

    public OnNavigationChangeListener listener;

    public HomeNavigationTabLayout(Context context) {
        super(context);
        init(context);
    }

    public HomeNavigationTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeNavigationTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Keeps the context for inflation and Glide loads; the null check keeps an existing tab list
     * if init runs again.
     */
    private void init(Context context) {
        this.context = context;
        if (tabViews == null) {
            tabViews = new ArrayList<>();
        }
    }
    
    /**
     * Restyles every tab for currentIndex without changing it. Each tab view must come from
     * addTab, since its entity tag is cast and its page_id and URLs are read. Both the small and
     * big image views are loaded, though addTab hides the big one.
     */
    public void refreshTabs() {
    	for (int i = 0; i < tabViews.size(); i++) {
            View viewItem = tabViews.get(i);
            ImageView iconImg = (ImageView) viewItem.findViewById(IMAGE_TAG_KEY);
            ImageView bigIconImg = (ImageView) viewItem.findViewById(R.id.img_home_navigation_big);
            TextView tvTitle = (TextView) viewItem.findViewById(TEXT_TAG_KEY);
            Object obj = viewItem.getTag(R.id.tv_home_navigation);
            IconConfigEntity entity = (IconConfigEntity) obj;
            if (i == currentIndex) {
            	 RequestOptions opt = buildIconOptions(entity.page_id, true);
                tvTitle.setTextColor(Color.parseColor("#333333")); // 选中颜色
                Glide.with(context).load(entity.android_image_selected_url).apply(opt).into(iconImg);
                Glide.with(context).load(entity.android_image_selected_url).apply(opt).into(bigIconImg);
            } else {
            	RequestOptions opt = buildIconOptions(entity.page_id, false);
                Glide.with(context).load(entity.android_image_url).apply(opt).into(iconImg);
                Glide.with(context).load(entity.android_image_url).apply(opt).into(bigIconImg);
                tvTitle.setTextColor(Color.parseColor("#999999"));
            }
    	}
    }

    /**
     * Sets currentIndex, then restyles exactly as refreshTabs does; the listener is not called.
     */
    public void selectTab(int position) {
        currentIndex = position;

        for (int i = 0; i < tabViews.size(); i++) {
            View viewItem = tabViews.get(i);
            ImageView iconImg = (ImageView) viewItem.findViewById(IMAGE_TAG_KEY);
            ImageView bigIconImg = (ImageView) viewItem.findViewById(R.id.img_home_navigation_big);
            TextView tvTitle = (TextView) viewItem.findViewById(TEXT_TAG_KEY);
            Object obj = viewItem.getTag(R.id.tv_home_navigation);
            IconConfigEntity entity = (IconConfigEntity) obj;
            if (i == currentIndex) {
            	 RequestOptions opt = buildIconOptions(entity.page_id, true);
                tvTitle.setTextColor(Color.parseColor("#333333")); // 选中颜色
                Glide.with(context).load(entity.android_image_selected_url).apply(opt).into(iconImg);
                Glide.with(context).load(entity.android_image_selected_url).apply(opt).into(bigIconImg);
            } else {
            	RequestOptions opt = buildIconOptions(entity.page_id, false);
                Glide.with(context).load(entity.android_image_url).apply(opt).into(iconImg);
                Glide.with(context).load(entity.android_image_url).apply(opt).into(bigIconImg);
                tvTitle.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Removes the child views and forgets the tabs, so the next addTab starts a fresh list.
     */
    public void clearTabs() {
        removeAllViews();
        tabViews.clear();
    }

    /**
     * The view is inflated without a parent and returned unattached. Weight 1 lets every tab added
     * with these params take an equal share of the layout.
     */
    public View addTab(int index, IconConfigEntity entity ) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_navigation_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(params);

        ImageView imgHomeNavigation = (ImageView) view.findViewById(R.id.img_home_navigation);
        ImageView bigIconImg = (ImageView) view.findViewById(R.id.img_home_navigation_big);
        TextView tvHomeNavigation = (TextView) view.findViewById(R.id.tv_home_navigation);
        tvHomeNavigation.setText(entity.title);
        imgHomeNavigation.setVisibility(View.VISIBLE);
        tvHomeNavigation.setVisibility(View.VISIBLE);
        bigIconImg.setVisibility(View.GONE);
        
        // The clicked tab is the one highlighted only if index equals the number of tabs added
        // before it, because currentIndex is compared with positions in tabViews.
        view.setTag(TEXT_TAG_KEY, entity);
        view.setTag(IMAGE_TAG_KEY, index);
        view.setOnClickListener(tabClickListener);
        tabViews.add(view);
        return view;
    }
    
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Restyling runs before the listener is told, so the new highlight is already in place
            // when the listener sees the index and entity.
            int index = (int) v.getTag(IMAGE_TAG_KEY);
            Object obj = v.getTag(TEXT_TAG_KEY);
            currentIndex = index;
            refreshTabs();
            if (listener != null) {
                listener.onTabSelected(index,obj);
            }
        }
    };

    public void setOnNavigationChangeListener(OnNavigationChangeListener listener){
        this.listener = listener;
    }

}
