/*
 * Shows book types as rounded chips and marks one as chosen: setSelected stores the choice and
 * redraws the list, and convert paints the matching row green with white text and every other row
 * gray.
 */
package com.pelbelor.xxxx.aphone.qiaokao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.qiaokao.entity.BookTypeEntity;

public class TypeBookAdapter extends BaseQuickAdapter<BookTypeEntity, BaseViewHolder> {
    private BookTypeEntity selected;

    public TypeBookAdapter(){
        super(R.layout.grade_r8_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, BookTypeEntity item) {
        helper.setText(R.id.tv_round, item.typeName);
        // Rows match on the type field, not on the entity object; selected is read for every row,
        // so it must be set before any row binds.
        if (selected.type == item.type) {
            helper.setBackgroundRes(R.id.tv_round, R.drawable.bg_green_r8);
            helper.setTextColor(R.id.tv_round, mContext.getResources().getColor(R.color.color_FFFFFF));
        } else {
            helper.setBackgroundRes(R.id.tv_round, R.drawable.bg_gray_r8);
            helper.setTextColor(R.id.tv_round, mContext.getResources().getColor(R.color.text_content66));

        }
    }

    public void setSelected(BookTypeEntity selected) {
        this.selected = selected;
        // A full redraw is needed so the row that was highlighted before turns gray again.
        this.notifyDataSetChanged();
    }
}
