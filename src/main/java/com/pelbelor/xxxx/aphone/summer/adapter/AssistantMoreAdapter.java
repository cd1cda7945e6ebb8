/*
 * Draws each exercise type of an edition as a rounded label. The label is green with white text
 * when its exercise_type equals selectBean.exercise, and grey otherwise.
 */
package com.pelbelor.xxxx.aphone.summer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.summer.entity.GradeVolumeTypeCategoryEntity;

/**
 * The exercise types of an edition; the one whose type is selectBean.exercise is drawn picked.
 */
public class AssistantMoreAdapter extends BaseQuickAdapter<GradeVolumeTypeCategoryEntity.Exercise, BaseViewHolder> {
    /**
     * Shared and public: after exercise changes, the rows must be rebound (for instance with
     * notifyDataSetChanged) before the new pick shows. It must not be null while rows are bound.
     */
    public GradeVolumeTypeCategoryEntity.SelectBean selectBean;

    public AssistantMoreAdapter(GradeVolumeTypeCategoryEntity.SelectBean selectBean) {
        super(R.layout.grade_r8_item);
        this.selectBean = selectBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeVolumeTypeCategoryEntity.Exercise item) {
        helper.setText(R.id.tv_round, item.exercise_name);
        boolean picked = selectBean.exercise == item.exercise_type;
        helper.setBackgroundRes(R.id.tv_round, picked ? R.drawable.bg_green_r8 : R.drawable.bg_gray_r8);
        helper.setTextColor(R.id.tv_round, mContext.getResources().getColor(picked ? R.color.color_FFFFFF : R.color.text_content66));
    }
}
