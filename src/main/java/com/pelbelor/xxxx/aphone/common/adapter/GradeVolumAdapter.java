/*
 * Lists grade and volume choices using item_grade_layout. Each label comes from
 * Constants.getGradeVolumeName with the item's grade_id and volume. isSelect switches the row
 * between white text on a green gradient and gray text on a gray background.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.GradeVolumeEntity;
import com.pelbelor.xxxx.aphone.util.constant.Constants;

import java.util.List;

public class GradeVolumAdapter extends BaseQuickAdapter<GradeVolumeEntity, BaseViewHolder> {

    public GradeVolumAdapter(@Nullable List<GradeVolumeEntity> data) {
        super(R.layout.item_grade_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeVolumeEntity item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(Constants.getGradeVolumeName(item.grade_id, item.volume));
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // previous item's selection styling.
        if(item.isSelect){
            tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            tvName.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_gradient_green));
        }else{
            tvName.setTextColor(mContext.getResources().getColor(R.color.text_content99));
            tvName.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_gray));
        }

    }
}
