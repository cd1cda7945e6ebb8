/*
 * Binds a multi-level list whose group and unit rows toggle open and closed when tapped, using the
 * base adapter's expand and collapse. Group and unit rows show a fixed title, and lesson rows show
 * a fixed lesson name. Only the unit and lesson layouts are registered in the constructor.
 */
package com.pelbelor.xxxx.aphone.chinese.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.entity.FamousReadingLevle0Item;
import com.pelbelor.xxxx.aphone.chinese.entity.FamousReadingLevle1Item;
import com.pelbelor.xxxx.aphone.chinese.entity.FamousReadingLevle2Item;

import java.util.List;

/**
 * 功能描述:跟名师领悟
 */

public class ChineseMasterClassAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL0 = 0;
    public static final int TYPE_LEVEL1 = 1;
    public static final int TYPE_LEVEL2 = 2;

    public ChineseMasterClassAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each registered item type is tied to its row layout; convert then switches on the same
        // view type values.
        addItemType(TYPE_LEVEL1, R.layout.activity_chinses_famous_reading_level1);
        addItemType(TYPE_LEVEL2, R.layout.activity_chinses_famous_reading_level2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL0:
                final FamousReadingLevle0Item lv0 = (FamousReadingLevle0Item) item;
                helper.setText(R.id.tv_title, "第一组");
                // The listener is set on every bind, so a recycled row always toggles the item it
                // currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens rather than when the row is
                        // bound, because expanding or collapsing earlier rows shifts later
                        // positions.
                        int pos = helper.getAdapterPosition();
                        // The toggle follows the item's own expanded state, so a second tap undoes
                        // the first.
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL1:
                final FamousReadingLevle1Item lv1 = (FamousReadingLevle1Item) item;
                helper.setText(R.id.tv_title, "第一组");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (lv1.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL2:
                FamousReadingLevle2Item lv2 = (FamousReadingLevle2Item) item;
                // Lesson rows ignore the item data and always show this fixed text.
                helper.setText(R.id.tv_text_name, "第一课  山中秋雨");
                break;
        }
    }
}
