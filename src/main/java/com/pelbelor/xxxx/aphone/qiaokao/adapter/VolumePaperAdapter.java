/*
 * Lists paper volumes as chips and highlights the chosen one by id; setSelected swaps the stored
 * choice and redraws every row so convert can recolor them.
 */
package com.pelbelor.xxxx.aphone.qiaokao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.qiaokao.entity.PaperVolumeEntity;

public class VolumePaperAdapter extends BaseQuickAdapter<PaperVolumeEntity, BaseViewHolder> {
    private PaperVolumeEntity selected;

    public VolumePaperAdapter(){
        super(R.layout.grade_r8_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, PaperVolumeEntity item) {
        helper.setText(R.id.tv_round, item.name);
        // This adapter matches on id rather than a type field, and it reads selected for each row,
        // so the selection must not be null.
        if (selected.id == item.id) {
            helper.setBackgroundRes(R.id.tv_round, R.drawable.bg_green_r8);
            helper.setTextColor(R.id.tv_round, mContext.getResources().getColor(R.color.color_FFFFFF));
        } else {
            helper.setBackgroundRes(R.id.tv_round, R.drawable.bg_gray_r8);
            helper.setTextColor(R.id.tv_round, mContext.getResources().getColor(R.color.text_content66));

        }
    }

    public void setSelected(PaperVolumeEntity selected) {
        this.selected = selected;

        // A whole-list refresh moves the highlight to the new row.
        this.notifyDataSetChanged();
    }
}
