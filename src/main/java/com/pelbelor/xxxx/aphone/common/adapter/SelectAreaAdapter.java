/*
 * Binds province choices into the shared book_set_r8_item layout. Each row shows province_name, or
 * empty text when it is null or empty, and a selected row gets white text on a green background
 * while an unselected one gets grey text on a grey background.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.ExamPaperProvinceEntity;

import java.util.List;

public class SelectAreaAdapter extends BaseQuickAdapter<ExamPaperProvinceEntity, BaseViewHolder> {

    public SelectAreaAdapter(@Nullable List<ExamPaperProvinceEntity> data) {
        // The layout is fixed here, so callers pass only the data list.
        super(R.layout.book_set_r8_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamPaperProvinceEntity item) {
        TextView tvName = helper.getView(R.id.tv_round);
        if (!TextUtils.isEmpty(item.province_name)) {
            tvName.setText(item.province_name);
        } else {
            // Setting empty text rather than skipping the call stops a recycled row from keeping
            // the previous province's name.
            tvName.setText("");
        }
        // Clears all four compound drawables, so no icon shows whatever a reused row or the layout
        // carried.
        tvName.setCompoundDrawables(null,null,null,null);
        if (item.isSelect) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            tvName.setBackgroundResource(R.drawable.bg_green_r8);
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            tvName.setBackgroundResource(R.drawable.bg_gray_r8);
        }

    }

}
