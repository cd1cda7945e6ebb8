/*
 * Shows a two-level course catalog in a RecyclerView. BaseMultiItemQuickAdapter picks a layout per
 * row from the item type registered in each constructor: level-one rows are headers with an expand
 * arrow, and level-two rows are entries with a state icon, a VIP badge and an action button.
 * Titles use the English catalog text for the English subject and the Chinese text for every other
 * subject. The button label comes from defaultButtonText when moduleName is empty; otherwise
 * hasModule decides it by checking whether the entry's module lists contain moduleName.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.CatalogModuleList;
import com.pelbelor.xxxx.aphone.common.entity.CourseItemEntity;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;

import java.util.List;

import zhl.common.oauth.OauthApplicationLike;

public class GradeCourseAdapter extends BaseMultiItemQuickAdapter<CourseItemEntity, BaseViewHolder> {
    /**
     * These are the view-type keys that addItemType maps to layouts and that convert switches on.
     */
    public static final int LEVEL_ONE_TYPE = 1;
    public static final int LEVEL_TWO_TYPE = 2;

    private Context                  context;
    /**
     * Each constructor sets only one of defaultButtonText and moduleName, so the other stays null.
     */
    private String                   defaultButtonText;
    private int                      type;
    private String                   moduleName;

    /**
     * This constructor leaves moduleName null, so every level-two row takes the default-button
     * branch in convert.
     */
    public GradeCourseAdapter(Context context, List<CourseItemEntity> data, String defaultButtonText) {
        super(data);
        type= 1;
        this.context = context;
        this.defaultButtonText = defaultButtonText;
        addItemType(LEVEL_ONE_TYPE, R.layout.grade_course_level1);
        addItemType(LEVEL_TWO_TYPE, R.layout.grade_course_level2);
    }

    /**
     * This constructor leaves defaultButtonText null, so when moduleName is empty the button falls
     * back to the literal label "去完成".
     */
    public GradeCourseAdapter(Context context, List<CourseItemEntity> data, int type, String moduleName) {
        super(data);
        this.context = context;
        this.type = type;
        this.moduleName = moduleName;
        addItemType(LEVEL_ONE_TYPE, R.layout.grade_course_level1);
        addItemType(LEVEL_TWO_TYPE, R.layout.grade_course_level2);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItemEntity item) {
        switch (helper.getItemViewType()) {
            case LEVEL_ONE_TYPE:
                if(SubjectEnum.ENGLISH.getSubjectId() == item.subject_id){
                    helper.setText(R.id.tv_title, item.catalog_en_text);
                }else{
                    helper.setText(R.id.tv_title, item.catalog_zh_text);
                }

                // INVISIBLE rather than GONE keeps the bottom view's space, so the header height
                // does not change when the row collapses.
                if (item.isExpanded()) {
                    helper.getView(R.id.view_bottom).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.img_item_expended, R.drawable.course_menu_one_open);
                } else {
                    helper.getView(R.id.view_bottom).setVisibility(View.INVISIBLE);
                    helper.setImageResource(R.id.img_item_expended, R.drawable.course_menu_one_close);
                }
                break;
            case LEVEL_TWO_TYPE:
                TextView tvTextName = helper.getView(R.id.tv_text_name);
                TextView tvTextNameBold = helper.getView(R.id.tv_text_name_bold);
                // An only_one entry is drawn alone: it uses the bold text view and hides the
                // connector lines and state icon. Other entries use the normal text and a top
                // line, and they hide the bottom line only when second_last is set.
                if (item.only_one) {
                    tvTextName.setVisibility(View.GONE);
                    tvTextNameBold.setVisibility(View.VISIBLE);
                    helper.getView(R.id.view_top).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.view_bottom).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.img_item_state).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.img_item_state).setVisibility(View.VISIBLE);
                    tvTextName.setVisibility(View.VISIBLE);
                    tvTextNameBold.setVisibility(View.GONE);
                    helper.getView(R.id.view_top).setVisibility(View.VISIBLE);
                    if (item.second_last) {
                        helper.getView(R.id.view_bottom).setVisibility(View.INVISIBLE);
                    } else {
                        helper.getView(R.id.view_bottom).setVisibility(View.VISIBLE);
                    }
                }

                // Both text views get the same text, so whichever one the only_one branch made
                // visible already shows the right title.
                if(SubjectEnum.ENGLISH.getSubjectId() == item.subject_id){
                    tvTextName.setText(item.catalog_en_text);
                    tvTextNameBold.setText(item.catalog_en_text);
                }else{
                    tvTextName.setText(item.catalog_zh_text);
                    tvTextNameBold.setText(item.catalog_zh_text);
                }
                // The studying state sets both the icon and the text colour. Colours are read
                // through the application instance returned by OauthApplicationLike.getInstance().
                if (item.isStudying) {
                    helper.setImageResource(R.id.img_item_state, R.drawable.course_list_select);
                    tvTextName.setTextColor(ContextCompat.getColor(OauthApplicationLike.getInstance(), R.color.chinese_learning_color));
                    tvTextNameBold.setTextColor(ContextCompat.getColor(OauthApplicationLike.getInstance(), R.color.chinese_learning_color));
                } else {
                    helper.setImageResource(R.id.img_item_state, R.drawable.course_list_normal);
                    tvTextName.setTextColor(ContextCompat.getColor(OauthApplicationLike.getInstance(), R.color.chinese_class_text_default));
                    tvTextNameBold.setTextColor(ContextCompat.getColor(OauthApplicationLike.getInstance(), R.color.chinese_class_text_default));

                }

                // Only lock == 1 hides the VIP badge; every other value, including 0, shows it.
                if (item.lock == 1) {
                    helper.getView(R.id.img_item_vip).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.img_item_vip).setVisibility(View.VISIBLE);
                }

                TextView tvToFinish = helper.getView(R.id.tv_to_finish);
                // White is reset on every bind because the "暂无内容" branch turns the text gray, and
                // a recycled row would otherwise keep that gray.
                tvToFinish.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                if (TextUtils.isEmpty(moduleName)){
                    if(!TextUtils.isEmpty(defaultButtonText)){
                        tvToFinish.setText(defaultButtonText);
                    }else{
                        tvToFinish.setText("去完成");
                    }
                    tvToFinish.setBackground(mContext.getResources().getDrawable(R.drawable.common_button_color_bg_solid));
                }else {
                    // With moduleName set, the label is "去学习" when hasModule finds the module.
                    // Otherwise it is "暂无内容" with gray text and no background.
                    if (hasModule(item.module_list, item.title_module_list, moduleName)) {
                        tvToFinish.setText("去学习");
                        tvToFinish.setBackground(mContext.getResources().getDrawable(R.drawable.common_button_color_bg_solid));
                    } else {
                        tvToFinish.setText("暂无内容");
                        tvToFinish.setTextColor(ContextCompat.getColor(mContext, R.color.text_content99));
                        tvToFinish.setBackground(null);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The method searches moduleList first and falls back to moduleTitleList only when moduleList
     * is null or empty. A non-empty moduleList with no match returns false without looking at the
     * title list. Null entries and blank module_name values are skipped, and an empty moduleName
     * always returns false. Example: with moduleList empty, moduleTitleList holding a module_name
     * of "A", and moduleName "A", the result is true.
     */
    private boolean hasModule(List<CatalogModuleList> moduleList, List<CatalogModuleList> moduleTitleList, String moduleName){
        if(moduleList != null && !moduleList.isEmpty()){
            if(!TextUtils.isEmpty(moduleName)){
                for(CatalogModuleList item : moduleList){
                    if(item != null && !TextUtils.isEmpty(item.module_name) && item.module_name.equals(moduleName)){
                        return true;
                    }
                }
            }
        }else{
            if(moduleTitleList != null && !moduleTitleList.isEmpty()){
                if(!TextUtils.isEmpty(moduleName)){
                    for(CatalogModuleList item : moduleTitleList){
                        if(item != null && !TextUtils.isEmpty(item.module_name) && item.module_name.equals(moduleName)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
