/*
 * Renders one selectable textbook-edition chip per EditionEntity in a list. Each bind sets the
 * chip's label and chooses one of three looks from the item's isSelect and canUse flags, so the
 * list owner changes those flags and refreshes the adapter to change the look.
 */
package com.pelbelor.xxxx.aphone.personal.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.personal.entity.EditionEntity;

import java.util.List;

/**
 * @Description : 教材版本
 */

public class EditionAdapter extends BaseQuickAdapter<EditionEntity, BaseViewHolder> {
    public EditionAdapter(int layoutResId, @Nullable List<EditionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditionEntity item) {
        // The text is set on every bind, and an empty or null name becomes "", so a recycled view
        // never keeps the label of the row it showed before.
        TextView tvRound = helper.getView(R.id.tv_round);
        if (!TextUtils.isEmpty(item.name)) {
            tvRound.setText(item.name);
        } else {
            tvRound.setText("");
        }
        // Selection is checked first, so a selected item always gets the white-on-round look even
        // when canUse is false. Only unselected items fall through to the usable or greyed-out
        // style.
        if (item.isSelect) {
            tvRound.setTextColor(mContext.getResources().getColor(R.color.white));
            tvRound.setBackgroundResource(R.drawable.book_set_btn_round);
        } else {
            if (item.canUse) {
                tvRound.setTextColor(mContext.getResources().getColor(R.color.text_title));
                tvRound.setBackgroundResource(R.drawable.book_set_btn_gray);
            } else {
                tvRound.setTextColor(mContext.getResources().getColor(R.color.color_DFDFDF));
                tvRound.setBackgroundResource(R.drawable.book_set_btn_gray_unuse);
            }
        }
    }
}
