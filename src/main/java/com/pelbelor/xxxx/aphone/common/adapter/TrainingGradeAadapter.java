/*
 * Shows grade choices for practice as circular labels in tv_circle. A selected grade uses the
 * green circle background with white text; an unselected one is dimmed when volume_status is 0 and
 * drawn in title color on grey otherwise.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.GradeEntity;

import java.util.List;

public class TrainingGradeAadapter extends BaseQuickAdapter<GradeEntity, BaseViewHolder> {

    /**
     * The caller's layout must provide a TextView with id tv_circle.
     */
    public TrainingGradeAadapter(int layoutResId, @Nullable List<GradeEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeEntity item) {
        TextView tvName = helper.getView(R.id.tv_circle);
        if (!TextUtils.isEmpty(item.name)) {
            tvName.setText(item.name);
        } else {
            // Empty text is written so a recycled label does not keep a previous grade name.
            tvName.setText("");
        }
        // Selection wins over volume_status, so a selected grade without practice resources still
        // shows green.
        if(item.isSelect){
            tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            tvName.setBackgroundResource(R.drawable.book_set_btn_circle_color6ccd50);
        }else{
            // Only volume_status 0 gives the unusable look; every other value is treated as having
            // resources.
            if (item.volume_status == 0) {//没有同步练资源
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_DFDFDF));
                tvName.setBackgroundResource(R.drawable.book_set_btn_gray_unuse);
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_title));
                tvName.setBackgroundResource(R.drawable.book_set_btn_gray);
            }
        }
    }

}
