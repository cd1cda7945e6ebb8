/*
 * Dictionary home page that switches between English word categories (type 1) and Chinese idiom
 * categories (type 2). The starting type comes from the intent and defaults to 1. The radio group
 * changes the type; each change retitles the page and either shows cached categories or requests
 * them (628 for English, 629 for Chinese). onSuccess turns each response into CategoryMenuEntity
 * items cached per type and shows them in a three-column grid. Tapping an item opens the matching
 * category screen with its id and reports an analytics event. onCreate binds the views, then
 * initComponentEvent builds the adapter and listeners before initComponentValue starts the first
 * load, because updateCategoryView needs the adapter.
 */
package com.pelbelor.xxxx.aphone.english.activity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.common.activity.DictionarySearchActivity;
import com.pelbelor.xxxx.aphone.common.adapter.DictionaryHomeAdapter;
import com.pelbelor.xxxx.aphone.common.entity.DictionaryHomeChineseEntity;
import com.pelbelor.xxxx.aphone.common.entity.DictionaryHomeEnglishEntity;
import com.pelbelor.xxxx.aphone.entity.CategoryMenuEntity;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;
import com.pelbelor.xxxx.aphone.util.EventReporter;

import java.util.ArrayList;
import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;

public class DictionaryHomeActivity extends BaseStatisticsActivity implements RequestCallback {

    /**
     * Intent extra holding the starting category type, 1 for English or 2 for Chinese; it defaults
     * to 1 when absent.
     */
    public static final String DICTIONARY_CATEGORY = "category_type";
    @BindView(R.id.category_group)
    RadioGroup categoryGroup; //分类group
    @BindView(R.id.category_english)
    RadioButton categoryEnglish; //分类英文
    @BindView(R.id.category_chinese)
    RadioButton categoryChinese; //分类中文
    @BindView(R.id.category_recycleView)
    RecyclerView categoryRecycleView; //分类recycleView

    DictionaryHomeAdapter adapter;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.search_edit_frame)
    LinearLayout searchEditFrame;
    @BindView(R.id.tv_search_edit)
    TextView tvSearchEdit;
    @BindView(R.id.tv_type_tips)
    TextView tvTypeTips;
    @BindView(R.id.iv_type_more)
    ImageView ivTypeMore;
    @BindView(R.id.rl_loading)
    RequestLoadingView mRlLoading;

    /**
     * Per-type caches, so that switching back to a type already loaded shows it without a new
     * request.
     */
    private List<CategoryMenuEntity> englishCategories = new ArrayList<>(); //英文分类
    private List<CategoryMenuEntity> chineseCategories = new ArrayList<>(); //中文分类

    /**
     * Drives the titles, which request is sent, where item clicks go, and which analytics label
     * onDestroy reports.
     */
    private int categoryType; //分类类型 1 英文 2 中文
    private RequestInfo request;

    private void setListener() {
        // Each change sets the type first, because updateCategoryView picks texts and data from
        // categoryType.
        categoryGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.category_chinese: // 切换为中文
                    categoryType = 2;
                    updateCategoryView();
                    break;
                case R.id.category_english: // 切换为英文
                    categoryType = 1;
                    updateCategoryView();
                    break;
            }
        });

        // The grid shows only the current type's list, so position indexes into that cache; the
        // size check ignores a position outside it, such as one from a grid just cleared for
        // loading.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (categoryType) {
                case 1:
                    if (englishCategories.size() > position) {
                        CategoryMenuEntity categoryMenuEntity = englishCategories.get(position);
                        // The category id selects the word category screen; the analytics event
                        // carries the language label, id, Chinese name and the source page "首页".
                        DictionaryWordCategoryActivity.start(this, categoryMenuEntity.id);
                        //埋点
                        EventReporter.reportDictionaryCategoryClick("英文",categoryMenuEntity.id, categoryMenuEntity.chinese, "首页");

                    }
                    break;
                case 2:
                    if (chineseCategories.size() > position) {
                        CategoryMenuEntity categoryMenuEntity = chineseCategories.get(position);
                        // Chinese items open the idiom category screen with their id and report
                        // the same event with the label "中文".
                        DictionaryIdiomCategoryActivity.start(this, categoryMenuEntity.id);
                        //埋点
                        EventReporter.reportDictionaryCategoryClick("中文", categoryMenuEntity.id, categoryMenuEntity.chinese, "首页");

                    }
                    break;
            }
        });
    }

    public static void start(Context context, int modelType) {
        Intent starter = new Intent(context, DictionaryHomeActivity.class);
        starter.putExtra(DICTIONARY_CATEGORY, modelType);
        if (!(context instanceof BaseActivity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    private void requestCategories() {
        // The grid is emptied before loading, so the other type's categories are not shown under
        // the loading view.
        adapter.clearData();
        mRlLoading.showLoading("正在加载信息，请稍候...");
        // Type 1 requests 628; any other value requests 629.
        if (1 == categoryType) {
            request = RequestFactory.create(628);
        } else {
            request = RequestFactory.create(629);
        }
        execute(request, this);
    }

    private void updateCategoryView() {
        switch (categoryType) {
            case 1: // 英文
                tvTitle.setText("英语词典");
                tvSearchEdit.setText("请输入英文单词");
                tvTypeTips.setText("单词分类");
                // Only an empty cache triggers a request, so a failed or empty response is
                // requested again on the next switch to that type.
                if (englishCategories.size() > 0) {
                    adapter.setNewData(englishCategories);
                } else {
                    requestCategories();
                }
                break;
            case 2: // 中文
                tvTitle.setText("汉语词典");
                tvSearchEdit.setText("请输入汉字、词语、成语");
                tvTypeTips.setText("成语分类");
                if (chineseCategories.size() > 0) {
                    adapter.setNewData(chineseCategories);
                } else {
                    requestCategories();
                }
                break;
        }
    }

    @Override
    public void initComponentEvent() {
        // A missing extra falls back to the English type.
        categoryType = getIntent().getIntExtra(DICTIONARY_CATEGORY, 1);
        // Checked before the listener is set, so the button matches the type opened with.
        categoryGroup.check(categoryType == 2 ? R.id.category_chinese : R.id.category_english);
        // 初始化数据
        adapter = new DictionaryHomeAdapter(R.layout.category_gird_item, null);
        // Categories are laid out three per row.
        categoryRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        categoryRecycleView.setAdapter(adapter);
        // 绑定监听
        setListener();
    }

    @Override
    public void initComponentValue() {
        mRlLoading.setBackgroundColor(getResources().getColor(R.color.white));
        // Retry requests the categories of whatever type is current when it is tapped, which may
        // differ from the type whose request failed.
        mRlLoading.setRetryListener(new RequestLoadingView.OnRetryListener() {
            @Override
            public void retry() {
                requestCategories();
            }
        });
        // The first load happens here, after initComponentEvent has created the adapter that
        // updateCategoryView fills.
        updateCategoryView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_home);
        // Views must be bound before initComponentEvent, which uses categoryGroup and
        // categoryRecycleView.
        ButterKnife.bind(this);
        //埋点
        EventReporter.reportDictionaryIndexView();
        initComponentEvent();
        initComponentValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //埋点
        switch (categoryType){
            case 1:
                EventReporter.reportDictionaryIndexPage("英文");
                break;
            case 2:
                EventReporter.reportDictionaryIndexPage("中文");
                break;
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, String s) {
        mRlLoading.showError(s);
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, AbsResult absResult) {
        if (absResult.getR()) {
            switch (requestInfo.getType()) {
                case 628://英文单词分类列表
                    DictionaryHomeEnglishEntity dictionaryHomeEnglishEntity = (DictionaryHomeEnglishEntity) absResult.getT();
                    // An empty tag list shows "暂无分类" and leaves the English cache as it was.
                    if (null != dictionaryHomeEnglishEntity && dictionaryHomeEnglishEntity.getTags().size() > 0) {
                        mRlLoading.hideLoading();
                        // Cleared before refilling so that a repeated response does not duplicate
                        // entries.
                        englishCategories.clear();
                        for (int i = 0; i < dictionaryHomeEnglishEntity.getTags().size(); i++) {
                            CategoryMenuEntity categoryMenuEntity = new CategoryMenuEntity();
                            categoryMenuEntity.type = 1;
                            categoryMenuEntity.id = dictionaryHomeEnglishEntity.getTags().get(i).getId();
                            categoryMenuEntity.english = dictionaryHomeEnglishEntity.getTags().get(i).getEn_tag();
                            categoryMenuEntity.chinese = dictionaryHomeEnglishEntity.getTags().get(i).getCn_tag();
                            categoryMenuEntity.pic = dictionaryHomeEnglishEntity.getTags().get(i).getImage();
                            englishCategories.add(categoryMenuEntity);
                        }
                        // A response can arrive after the user has switched tabs; it is still
                        // cached, but shown only if English is still the current type.
                        if (categoryType == 1) {
                            adapter.setNewData(englishCategories);
                        }
                    } else {
                        mRlLoading.showError("暂无分类");
                    }
                    break;
                case 629://中文分类列表
                    DictionaryHomeChineseEntity dictionaryHomeChineseEntity = (DictionaryHomeChineseEntity) absResult.getT();
                    // An empty tag list shows "暂无成语" and leaves the Chinese cache unchanged.
                    if (null != dictionaryHomeChineseEntity && dictionaryHomeChineseEntity.getTags().size() > 0) {
                        mRlLoading.hideLoading();
                        chineseCategories.clear();
                        for (int i = 0; i < dictionaryHomeChineseEntity.getTags().size(); i++) {
                            CategoryMenuEntity categoryMenuEntity = new CategoryMenuEntity();
                            categoryMenuEntity.type = 2;
                            categoryMenuEntity.id = dictionaryHomeChineseEntity.getTags().get(i).getId();
                            // Chinese tags have a single name, stored as chinese; english stays
                            // unset for type 2 items.
                            categoryMenuEntity.chinese = dictionaryHomeChineseEntity.getTags().get(i).getTag();
                            categoryMenuEntity.pic = dictionaryHomeChineseEntity.getTags().get(i).getImage();
                            chineseCategories.add(categoryMenuEntity);
                        }
                        // As with the English case, the result is cached in any case but shown
                        // only if Chinese is still the current type.
                        if (categoryType == 2) {
                            adapter.setNewData(chineseCategories);
                        }
                    } else {
                        mRlLoading.showError("暂无成语");
                    }
                    break;
            }
        } else {
            // A response flagged as failed shows the server message in the loading view.
            mRlLoading.showError(absResult.getMsg());
        }
    }

    @OnClick({R.id.search_edit_frame, R.id.tv_back, R.id.iv_type_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_edit_frame:
                // Search opens in the current type, so it matches the page's language.
                DictionarySearchActivity.start(this, categoryType);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_type_more:
                // The "more" icon opens the full category screen for the current type without a
                // category id.
                if (categoryType == 1) {
                    DictionaryWordCategoryActivity.start(this);
                } else if (categoryType == 2) {
                    DictionaryIdiomCategoryActivity.start(this);
                }
                break;
        }
    }
}
