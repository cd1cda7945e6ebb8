/*
 * Binds the same three-level course catalog rows as the other grade-course adapter, but here every
 * row without children gets a study button and a lock badge, and level-3 rows always get them.
 * convert picks the title language by subject, resets colour, badges and the button, then fills
 * them in for those rows. bindStudyButton shows finishedLabel when one was given and dims the
 * button for rows without a module id. For lock values above 1, the badge is an image when
 * DataPermissionChecker.shouldShowVipIcon returns true and a text view otherwise. Level-3
 * connector lines depend on the rows next to them in mData.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.CourseItemEntity;
import com.pelbelor.xxxx.aphone.data.DataPermissionChecker;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;

import java.util.List;

public class NewGradeCourseReciteAdapter extends BaseMultiItemQuickAdapter<CourseItemEntity,BaseViewHolder> {
    private Context context;
    /**
     * When this is true, level-1 titles use normal weight instead of bold. It is read on each
     * bind, so it affects only rows bound after the change.
     */
    public boolean normalTitleStyle = false;
    /**
     * Text for every study button. A null or empty value falls back to the fixed label in
     * bindStudyButton.
     */
    private String finishedLabel;
    public NewGradeCourseReciteAdapter(Context context, List<CourseItemEntity> data, String finishedLabel) {
        super(data);
        this.context = context;
        this.finishedLabel = finishedLabel;
        // Item types are literals here. Entities return 1, 2 or 3 to pick the level layout.
        addItemType(1, R.layout.new_grade_course_level1);
        addItemType(2, R.layout.new_grade_course_level2);
        addItemType(3, R.layout.new_grade_course_level3);
    }
    /**
     * Unlike the other adapter, the alpha rule applies in every case: moduleId 0 or less gives
     * 0.5, and 3 gives 1. Both branches set alpha because holders are reused. No child-click
     * listener is registered for the button here.
     */
    private void bindStudyButton(BaseViewHolder holder, @IdRes int id, int moduleId) {
        if(!TextUtils.isEmpty(finishedLabel))
            holder.setText(id, finishedLabel);
        else holder.setText(id,"去完成");

        View view = holder.getView(id);
        if (moduleId <= 0) {
            view.setAlpha(0.5f);
        } else {
            view.setAlpha(1);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItemEntity item) {
        // Item types other than 1, 2 and 3 bind nothing.
        switch (helper.getItemViewType()) {
            case 1:
                TextView tvLevel1 = helper.getView(R.id.tv_first_title);
                ImageView ivLevel1 = helper.getView(R.id.iv_first_expanded);
                // English-subject rows use catalog_en_text and all others catalog_zh_text. The
                // chosen text is trimmed, so it must not be null.
                if (SubjectEnum.ENGLISH.getSubjectId() == item.subject_id) {
                    tvLevel1.setText(item.catalog_en_text.trim());
                } else {
                    tvLevel1.setText(item.catalog_zh_text.trim());
                }
                // Colour and weight are reset on every bind so a recycled holder does not carry
                // green text or normal weight over from another row.
                tvLevel1.setTextColor(Color.parseColor("#333333"));
                tvLevel1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if(normalTitleStyle) tvLevel1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Reset these before branching, because only childless rows turn them back on.
                helper.setVisible(R.id.tv_first_vip, false);
                helper.setVisible(R.id.iv_first_vip, false);
                helper.setVisible(R.id.tv_first_study, false);
                ivLevel1.setVisibility(View.INVISIBLE);
                // A row with children shows only the expand indicator. Its button and badges stay
                // hidden from the reset above.
                if (item.hasSubItem()) {
                    ivLevel1.setVisibility(View.VISIBLE);
                    if (item.isExpanded()) {
                        ivLevel1.setImageResource(R.drawable.course_menu_one_open);
                    } else {
                        ivLevel1.setImageResource(R.drawable.course_menu_one_close);
                    }
                } else {
                    // A childless level-1 row acts as a leaf, so it gets the button, the studying
                    // colour and a badge.
                    helper.setVisible(R.id.tv_first_study, true);
                    bindStudyButton(helper,R.id.tv_first_study,item.module_id);
                    if (item.isStudying) {
                        helper.setTextColor(R.id.tv_first_title, Color.parseColor("#42AC01"));
                    }


                    // The text and image badges are set as a pair so at most one shows. A lock
                    // above 1 (for example 2) shows one of them, and a lock of 0 or 1 hides both.
                    TextView tv = helper.getView(R.id.tv_first_vip);
                    ImageView iv = helper.getView(R.id.iv_first_vip);
                    if (item.lock > 1) {
                        // mContext is the base adapter's context, not the context field passed to
                        // the constructor.
                        if(DataPermissionChecker.shouldShowVipIcon(mContext)) {
                            tv.setVisibility(View.GONE);
                            iv.setVisibility(View.VISIBLE);
                        } else {
                            tv.setVisibility(View.VISIBLE);
                            iv.setVisibility(View.GONE);
                        }
                    } else {
                        tv.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                ImageView ivLevel2 = helper.getView(R.id.iv_second_expanded);
                if (SubjectEnum.ENGLISH.getSubjectId() == item.subject_id) {
                    helper.setText(R.id.tv_second_title, item.catalog_en_text.trim());
                } else {
                    helper.setText(R.id.tv_second_title, item.catalog_zh_text.trim());
                }
                helper.setTextColor(R.id.tv_second_title, Color.parseColor("#333333"));
                // The same resets as level 1, so reused level-2 holders start with no badges and
                // no button.
                helper.setVisible(R.id.tv_second_vip, false);
                helper.setVisible(R.id.iv_second_vip, false);
                helper.setVisible(R.id.tv_second_study, false);
                ivLevel2.setVisibility(View.INVISIBLE);
                if (item.hasSubItem()) {
                    ivLevel2.setVisibility(View.VISIBLE);
                    if (item.isExpanded()) {
                        ivLevel2.setImageResource(R.drawable.dir_fold_icon);
                    } else {
                        ivLevel2.setImageResource(R.drawable.dir_unfold_icon);
                    }
                } else {
                    // A childless level-2 row gets the same button, colour and badge treatment as
                    // a childless level-1 row.
                    helper.setVisible(R.id.tv_second_study, true);
                    bindStudyButton(helper,R.id.tv_second_study,item.module_id);
                    if (item.isStudying) {
                        helper.setTextColor(R.id.tv_second_title, Color.parseColor("#42AC01"));
                    }
                    TextView tv = helper.getView(R.id.tv_second_vip);
                    ImageView iv = helper.getView(R.id.iv_second_vip);
                    if (item.lock > 1) {
                        if(DataPermissionChecker.shouldShowVipIcon(mContext)) {
                            tv.setVisibility(View.GONE);
                            iv.setVisibility(View.VISIBLE);
                        } else {
                            tv.setVisibility(View.VISIBLE);
                            iv.setVisibility(View.GONE);
                        }
                    } else {
                        tv.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);
                    }
                }
                break;
            // Level 3 has no children check: every row here shows the study button and a badge
            // chosen by lock.
            case 3:
                if (SubjectEnum.ENGLISH.getSubjectId() == item.subject_id) {
                    helper.setText(R.id.tv_third_title, item.catalog_en_text.trim());
                } else {
                    helper.setText(R.id.tv_third_title, item.catalog_zh_text.trim());
                }
                helper.setTextColor(R.id.tv_third_title, Color.parseColor("#474747"));
                helper.setVisible(R.id.tv_third_vip, false);
                helper.setVisible(R.id.tv_third_study,true);
                bindStudyButton(helper,R.id.tv_third_study,item.module_id);
                // The point icon is reset to normal before the studying check, because a recycled
                // holder may still show the selected icon.
                helper.setImageResource(R.id.iv_third_point, R.drawable.course_list_normal);
                if (item.isStudying) {
                    helper.setTextColor(R.id.tv_third_title, Color.parseColor("#42AC01"));
                    helper.setImageResource(R.id.iv_third_point, R.drawable.course_list_select);
                }
                TextView tv = helper.getView(R.id.tv_third_vip);
                ImageView iv = helper.getView(R.id.iv_third_vip);
                // Same badge rule as the upper levels: lock above 1 shows the image or the text
                // depending on shouldShowVipIcon, and otherwise neither shows.
                if (item.lock > 1) {
                    if(DataPermissionChecker.shouldShowVipIcon(mContext)) {
                        tv.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.GONE);
                    }
                } else {
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.GONE);
                }

                // The layout position indexes mData directly, so it matches the data only while no
                // rows come before the data.
                int position = helper.getLayoutPosition();
                // The top connector shows only when the row above shares this row's
                // parent_catalog_id.
                if (mData.get(position - 1).parent_catalog_id != item.parent_catalog_id) {
                    helper.setVisible(R.id.view_third_top, false);
                } else {
                    helper.setVisible(R.id.view_third_top, true);
                }
                // Checking for the last row first stops position + 1 from reading past the end.
                // The bottom connector also hides when the next row has another parent.
                if (position == mData.size() - 1 || item.parent_catalog_id != mData.get(position + 1).parent_catalog_id) {
                    helper.setVisible(R.id.view_third_bottom, false);
                } else {
                    helper.setVisible(R.id.view_third_bottom, true);
                }
                break;
        }
    }
}
