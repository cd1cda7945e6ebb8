/*
 * Renders TypeEntity chips in the shared rounded layout with one highlighted: the owning dialog
 * calls setSelected after each tap, and convert colors a row green when its type equals the stored
 * selection.
 */
package com.pelbelor.xxxx.aphone.qiaokao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.qiaokao.entity.TypeEntity;

public class TypeSwitchAdapter extends BaseQuickAdapter<TypeEntity, BaseViewHolder> {
    private TypeEntity selected;

    public TypeSwitchAdapter(){
        super(R.layout.grade_r8_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, TypeEntity item) {
        helper.setText(R.id.tv_round, item.typeName);
        // selected is dereferenced for each row, so setSelected must get a non-null entity before
        // the adapter receives data.
        if (selected.type == item.type) {
            helper.setBackgroundRes(R.id.tv_round, R.drawable.bg_green_r8);
            helper.setTextColor(R.id.tv_round, mContext.getResources().getColor(R.color.color_FFFFFF));
        } else {
            helper.setBackgroundRes(R.id.tv_round, R.drawable.bg_gray_r8);
            helper.setTextColor(R.id.tv_round, mContext.getResources().getColor(R.color.text_content66));

        }
    }

    public void setSelected(TypeEntity selected) {
        this.selected = selected;

        // Rebinds all rows, which clears the old highlight and draws the new one.
        this.notifyDataSetChanged();
    }
}
