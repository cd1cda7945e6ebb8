/*
 * Binds edition entries as rounded labels in one of three looks: selected (white on
 * book_set_btn_round), usable (title color on grey) and unusable (light grey on the unusable grey
 * background). The last two are chosen by canUse, and only when the entry is not selected.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.personal.entity.EditionEntity;

import java.util.List;

/**
 * des :教辅
 */
public class TeachVolumeAdapter extends BaseQuickAdapter<EditionEntity, BaseViewHolder> {

    /**
     * The layout comes from the caller but must contain a TextView with id tv_round, which convert
     * looks up for each row.
     */
    public TeachVolumeAdapter(int layoutResId, @Nullable List<EditionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditionEntity item) {
        TextView tvName = helper.getView(R.id.tv_round);

        // A null or empty name writes empty text, so a recycled label never keeps an older edition
        // name.
        if (!TextUtils.isEmpty(item.name)) {
            tvName.setText(item.name);
        } else {
            tvName.setText("");
        }

        // isSelect is checked before canUse, so a selected edition without resources still shows
        // as selected.
        if(item.isSelect){
            tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            tvName.setBackgroundResource(R.drawable.book_set_btn_round);
        }else{
            if (item.canUse) {//有课程资源
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_title));
                tvName.setBackgroundResource(R.drawable.book_set_btn_gray);
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_DFDFDF));
                tvName.setBackgroundResource(R.drawable.book_set_btn_gray_unuse);
            }
        }

    }

}
