/*
 * Shows volumes as rounded chips with one highlighted: setSelected keeps the chosen VolumeEntity
 * and redraws, and convert gives the row whose volume matches it green with white text and the
 * rest gray.
 */
package com.pelbelor.xxxx.aphone.qiaokao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.qiaokao.entity.VolumeEntity;

public class VolumeSwitchAdapter extends BaseQuickAdapter<VolumeEntity, BaseViewHolder> {
    private VolumeEntity selected;

    public VolumeSwitchAdapter(){
        super(R.layout.grade_r8_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, VolumeEntity item) {
        helper.setText(R.id.tv_round, item.volumeName);
        // Rows match on the volume field; selected must be non-null before any row binds.
        if (selected.volume == item.volume) {
            helper.setBackgroundRes(R.id.tv_round, R.drawable.bg_green_r8);
            helper.setTextColor(R.id.tv_round, mContext.getResources().getColor(R.color.color_FFFFFF));
        } else {
            helper.setBackgroundRes(R.id.tv_round, R.drawable.bg_gray_r8);
            helper.setTextColor(R.id.tv_round, mContext.getResources().getColor(R.color.text_content66));

        }
    }

    public void setSelected(VolumeEntity selected) {
        this.selected = selected;

        // Redraw every row so the old choice loses its highlight.
        this.notifyDataSetChanged();
    }
}
