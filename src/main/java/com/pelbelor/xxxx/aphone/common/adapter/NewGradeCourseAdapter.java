/*
 * Binds a flat list of CourseItemEntity rows to three row layouts by item type, so a course
 * catalog renders as a three-level tree. The base adapter calls convert for each visible row.
 * convert picks the title language from the subject id, shows a study button only when
 * if_has_resource is 1, and turns the title green for the row being studied. All three levels
 * share bindStudyButton, which dims the button for rows without a module id unless mode is 1.
 * Level-3 rows read their neighbours in the shared mData list to decide whether to draw connector
 * lines above and below.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.CourseItemEntity;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;

import java.util.List;

public class NewGradeCourseAdapter extends BaseMultiItemQuickAdapter<CourseItemEntity, BaseViewHolder> {

    /**
     * The base adapter matches each entity's item type against these values to choose a layout.
     * The third level is registered with the bare literal 3.
     */
    public static final int TYPE_LEVEL1 = 1;
    public static final int TYPE_LEVEL2 = 2;
    private Context context;
    /**
     * Set only in the constructor. When it is 1, bindStudyButton never changes the button alpha
     * and no row reshows its tv_*_vip view.
     */
    private int mode;
    private String label;
    /**
     * Public flag read on every bind of a level-1 row. When it is true, level-1 titles use normal
     * weight instead of bold. Rows already on screen change only when they are bound again.
     */
    public boolean normalTitleStyle = false;

    public NewGradeCourseAdapter(Context context, List<CourseItemEntity> data, int mode, String label) {
        super(data);
        this.context = context;
        this.mode = mode;
        this.label = label;
        addItemType(TYPE_LEVEL1, R.layout.new_grade_course_level1);
        addItemType(TYPE_LEVEL2, R.layout.new_grade_course_level2);
        addItemType(3, R.layout.new_grade_course_level3);
    }


    /**
     * Sets the fixed button text, then, outside mode 1, sets alpha from moduleId: 0 or less gives
     * 0.5, so moduleId 0 dims and moduleId 7 is opaque. Both branches set alpha because holders
     * are reused and would otherwise keep the previous row's value. mode never changes after
     * construction, so in mode 1 the layout's own alpha stays.
     */
    private void bindStudyButton(BaseViewHolder holder, @IdRes int id, int moduleId) {
        holder.setText(id,"去完成");
        if (mode != 1) {
            View view = holder.getView(id);
            if (moduleId <= 0) {
                view.setAlpha(0.5f);
            } else {
                view.setAlpha(1);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItemEntity item) {
        // Any item type other than 1, 2 or 3 binds nothing.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL1:
                TextView tvLevel1 = helper.getView(R.id.tv_first_title);
                ImageView ivLevel1 = helper.getView(R.id.iv_first_expanded);
                // Rows for the English subject show catalog_en_text and all others show
                // catalog_zh_text. The chosen text is trimmed, so it must not be null.
                if (SubjectEnum.ENGLISH.getSubjectId() == item.subject_id) {
                    tvLevel1.setText(item.catalog_en_text.trim());
                } else {
                    tvLevel1.setText(item.catalog_zh_text.trim());
                }
                // Colour and typeface are reset on every bind so a recycled holder does not keep
                // green text or normal weight from another row.
                tvLevel1.setTextColor(Color.parseColor("#333333"));
                tvLevel1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (normalTitleStyle) {
                    tvLevel1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if (item.if_has_resource == 1) {  //有资源
                    helper.setVisible(R.id.tv_first_study, true);
                    // addOnClickListener routes taps on the button to the adapter's child-click
                    // listener, which the owner supplies.
                    bindStudyButton(helper,R.id.tv_first_study,item.module_id);
                    helper.addOnClickListener(R.id.tv_first_study);
                    if (item.isStudying) {
                        helper.setTextColor(R.id.tv_first_title, Color.parseColor("#42AC01"));
                    }
                } else {
                    helper.setVisible(R.id.tv_first_study, false);
                }
                // The extra view starts hidden. Only a row without children, outside mode 1 and
                // with lock not equal to 1, shows it again below.
                helper.setVisible(R.id.tv_first_vip, false);
                // INVISIBLE rather than GONE keeps the indicator's space, so titles line up
                // whether or not a row has children.
                ivLevel1.setVisibility(View.INVISIBLE);
                if (item.hasSubItem()) {
                    ivLevel1.setVisibility(View.VISIBLE);
                    // The expanded state comes from the entity. The icon tells whether the
                    // children are shown below this row.
                    if (item.isExpanded()) {
                        ivLevel1.setImageResource(R.drawable.course_menu_one_open);
                    } else {
                        ivLevel1.setImageResource(R.drawable.course_menu_one_close);
                    }
                } else {
                    if (mode != 1 && item.lock != 1) {
                        helper.setVisible(R.id.tv_first_vip, true);
                    }
                }
                break;
            case TYPE_LEVEL2:
                ImageView ivLevel2 = helper.getView(R.id.iv_second_expanded);
                if (SubjectEnum.ENGLISH.getSubjectId() == item.subject_id) {
                    helper.setText(R.id.tv_second_title, item.catalog_en_text.trim());
                } else {
                    helper.setText(R.id.tv_second_title, item.catalog_zh_text.trim());
                }
                // The title colour is reset each bind. The green below applies only to the
                // studying row that has a resource.
                helper.setTextColor(R.id.tv_second_title, Color.parseColor("#333333"));
                if (item.if_has_resource == 1) {  //有资源
                    helper.setVisible(R.id.tv_second_study, true);
                    bindStudyButton(helper,R.id.tv_second_study,item.module_id);
                    helper.addOnClickListener(R.id.tv_second_study);
                    if (item.isStudying) {
                        helper.setTextColor(R.id.tv_second_title, Color.parseColor("#42AC01"));
                    }
                } else {
                    helper.setVisible(R.id.tv_second_study, false);
                }
                helper.setVisible(R.id.tv_second_vip, false);
                ivLevel2.setVisibility(View.INVISIBLE);
                // Same indicator and extra-view rules as level 1, with a different pair of icons.
                if (item.hasSubItem()) {
                    ivLevel2.setVisibility(View.VISIBLE);
                    if (item.isExpanded()) {
                        ivLevel2.setImageResource(R.drawable.dir_fold_icon);
                    } else {
                        ivLevel2.setImageResource(R.drawable.dir_unfold_icon);
                    }
                } else {
                    if (mode != 1 && item.lock != 1) {
                        helper.setVisible(R.id.tv_second_vip, true);
                    }
                }
                break;
            case 3:
                if (SubjectEnum.ENGLISH.getSubjectId() == item.subject_id) {
                    helper.setText(R.id.tv_third_title, item.catalog_en_text.trim());
                } else {
                    helper.setText(R.id.tv_third_title, item.catalog_zh_text.trim());
                }
                // Level-3 rows never have children, so the extra view depends only on mode and
                // lock.
                helper.setTextColor(R.id.tv_third_title, Color.parseColor("#474747"));
                helper.setVisible(R.id.tv_third_vip, false);
                // The point icon is reset to the normal drawable first, because only the studying
                // row switches it to the selected one.
                helper.setImageResource(R.id.iv_third_point, R.drawable.course_list_normal);
                if (item.if_has_resource == 1) {  //有资源
                    helper.setVisible(R.id.tv_third_study, true);
                    bindStudyButton(helper,R.id.tv_third_study,item.module_id);
                    helper.addOnClickListener(R.id.tv_third_study);
                    if (item.isStudying) {
                        helper.setTextColor(R.id.tv_third_title, Color.parseColor("#42AC01"));
                        helper.setImageResource(R.id.iv_third_point, R.drawable.course_list_select);
                    }
                } else {
                    helper.setVisible(R.id.tv_third_study, false);
                }
                if (mode != 1 && item.lock != 1) {
                    helper.setVisible(R.id.tv_third_vip, true);
                }
                // This layout position is used directly as an index into mData, so it lines up
                // with the data only while nothing is placed ahead of the data rows.
                int position = helper.getLayoutPosition();
                // The top connector shows only when the row above has the same parent_catalog_id.
                // For example, row 5 with parent 12 under row 4 with parent 12 shows it, and under
                // a row with parent 9 it hides it.
                if (mData.get(position - 1).parent_catalog_id != item.parent_catalog_id) {
                    helper.setVisible(R.id.view_third_top, false);
                } else {
                    helper.setVisible(R.id.view_third_top, true);
                }
                // The last-row test comes first so that position + 1 is never read past the end.
                // Otherwise the bottom connector hides when the next row has a different parent.
                if (position == mData.size() - 1 || item.parent_catalog_id != mData.get(position + 1).parent_catalog_id) {
                    helper.setVisible(R.id.view_third_bottom, false);
                } else {
                    helper.setVisible(R.id.view_third_bottom, true);
                }
                break;
        }
    }

}
