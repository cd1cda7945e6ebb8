/*
 * Drives a two-level expandable list of units and their lessons. A unit row shows its name and an
 * expand/collapse state, and on the very first row its top connector is hidden. A lesson row shows
 * its name, turns green when its se_id matches the lesson passed in as selected, and shows a badge
 * that depends on its lock value. markStudying walks the same data list, moves the isStudying flag
 * to one lesson and then redraws every row.
 */
package com.pelbelor.xxxx.aphone.chinese.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.entity.FamousReadingLevle0Item;
import com.pelbelor.xxxx.aphone.chinese.entity.FamousReadingLevle1Item;
import com.pelbelor.xxxx.aphone.chinese.entity.FamousReadingLevle2Item;

import java.util.List;

import zhl.common.oauth.OauthApplicationLike;

public class StrokeOrderUnitListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public StrokeOrderUnitListAdapter(Context context, List<MultiItemEntity> data, int selectedUnit, FamousReadingLevle2Item selectedItem) {
        super(data);
        this.selectedUnit = selectedUnit;
        this.context = context;
        this.selectedItem = selectedItem;
        // Only the unit and lesson types get layouts here, and TYPE_UNIT and TYPE_ITEM are aliases
        // for levels 1 and 2.
        addItemType(TYPE_UNIT, R.layout.dialog_stroke_order_level1);
        addItemType(TYPE_ITEM, R.layout.dialog_stroke_order_level2);

    }

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    private int selectedUnit;
    private Context context;
    private FamousReadingLevle2Item selectedItem;

    public static final int TYPE_UNIT = TYPE_LEVEL_1;
    public static final int TYPE_ITEM = TYPE_LEVEL_2;

    /**
     * Builds a clock string from a count of seconds. Under the branch for an hour or less it gives
     * minutes and seconds, so 125 becomes "02:05", and exactly 3600 still takes this branch as
     * "60:00".
     */
    private String formatDuration(int time) {
        if (time > 3600) {
            return padTwoDigits(time / 3600) + padTwoDigits(time / 60) + ":" + padTwoDigits(time % 60);
        } else {
            return padTwoDigits(time / 60) + ":" + padTwoDigits(time % 60);
        }
    }

    /**
     * Adds a leading zero only for values 0 to 9, so 7 gives "07", 42 gives "42" and -3 stays
     * "-3".
     */
    private String padTwoDigits(int dateDiff) {
        if (dateDiff >= 0 && dateDiff <= 9) {
            return "0" + dateDiff;
        } else {
            return dateDiff + "";
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                FamousReadingLevle0Item lv0 = (FamousReadingLevle0Item) item;
                helper.setText(R.id.tv_title, "第一组");
                break;
            case TYPE_LEVEL_1:
                FamousReadingLevle1Item lv1 = (FamousReadingLevle1Item) item;
                helper.setText(R.id.tv_title, lv1.unit_name);
                // indexOf searches the whole data list by equality, so only the row at index 0
                // hides its top connector. INVISIBLE is used so the row keeps its height.
                if (getData().indexOf(item) == 0) {
                    helper.getView(R.id.view_top).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.view_top).setVisibility(View.VISIBLE);
                }
                helper.setImageResource(R.id.img_item_expended, lv1.isExpanded() ? R.drawable.so_unit_zhankai : R.drawable.so_unit_shouqi);
                helper.setImageResource(R.id.iv_up_down, lv1.isExpanded() ? R.drawable.so_unit_up : R.drawable.so_unit_down);
                break;
            case TYPE_LEVEL_2:
                FamousReadingLevle2Item lv2 = (FamousReadingLevle2Item) item;
                helper.setText(R.id.tv_text_name, lv2.se_name);
                // Without a selected lesson every row gets the default colour. Matching uses se_id
                // alone, so every entry sharing that id is highlighted.
                if (selectedItem != null && lv2.se_id == selectedItem.se_id) {
                    helper.setTextColor(R.id.tv_text_name, ContextCompat.getColor(OauthApplicationLike.getInstance(), R.color.color_5EA900));
                } else {
                    helper.setTextColor(R.id.tv_text_name, ContextCompat.getColor(OauthApplicationLike.getInstance(), R.color.chinese_class_text_default));
                }
                // A lock value of 3 shows img_item_vip. Every other value hides it, so recycled
                // rows do not keep the badge.
                if (lv2.lock == 3) {
                    helper.getView(R.id.img_item_vip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.img_item_vip).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Clears isStudying on every lesson entry, then sets it on entries whose se_id equals the
     * argument's, so only that id ends up flagged. The argument must not be null. The full notify
     * redraws the unit rows as well.
     */
    public void markStudying(FamousReadingLevle2Item famousReadingLevle2Item) {
        List<MultiItemEntity> data = getData();
        for (MultiItemEntity item : data) {
            if (item instanceof FamousReadingLevle2Item) {
                FamousReadingLevle2Item entity = ((FamousReadingLevle2Item) item);
                entity.isStudying = false;
                if (famousReadingLevle2Item.se_id == entity.se_id) {
                    entity.isStudying = true;
                }
            }
        }
        notifyDataSetChanged();
    }

}
