/*
 * Binds a multi-level list of units and their lessons for a RecyclerView, choosing the row layout
 * by item view type. Unit rows show their name and an open or closed icon that follows their
 * expanded state. Lesson rows show the name, a studying highlight, a VIP marker and a duration.
 * The mode fixed at construction decides which duration field is shown and whether a study button
 * is filled in. setStudyingItem moves the studying highlight to one lesson and then rebinds every
 * row.
 */
package com.pelbelor.xxxx.aphone.chinese.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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

public class ChineseFamousReadingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type values matched against getItemViewType in convert.
     */
    public static final int TYPE_LEVEL0 = 0;
    public static final int TYPE_LEVEL1 = 1;
    public static final int TYPE_LEVEL2 = 2;

    /**
     * Values for mode: TYPE_LESSON selects lang_du_duration. TYPE_UNIT equals TYPE_LEVEL1, which
     * is the value convert compares mode against for the courseware button branch.
     */
    public static final int TYPE_UNIT = 1;

    public static final int TYPE_LESSON = 2;

    /**
     * Mode 2 shows lang_du_duration, mode 3 shows playtime_seconds, and mode 1 sets the study
     * button and shows big_duration. Any other mode leaves tv_item_time as it was.
     */
    private int mode;

    private Context context;

    public ChineseFamousReadingAdapter(Context context, List<MultiItemEntity> data, int mode) {
        super(data);
        this.mode = mode;
        this.context = context;
        addItemType(TYPE_LEVEL1, R.layout.activity_chinses_famous_reading_level1);
        addItemType(TYPE_LEVEL2, R.layout.activity_chinses_famous_reading_level2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL0:
                FamousReadingLevle0Item lv0 = (FamousReadingLevle0Item) item;
                helper.setText(R.id.tv_title, "第一组");

                break;
            case TYPE_LEVEL1:
                FamousReadingLevle1Item lv1 = (FamousReadingLevle1Item) item;
                helper.setText(R.id.tv_title, lv1.unit_name);
                // The first row of the whole data list hides view_top, while every later unit
                // shows it; indexOf searches the list on each bind.
                if (getData().indexOf(item) == 0) {
                    helper.getView(R.id.view_top).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.view_top).setVisibility(View.VISIBLE);
                }
                // The icon follows the unit's expanded state at bind time.
                helper.setImageResource(R.id.img_item_expended, lv1.isExpanded() ? R.drawable.course_menu_one_open :
                        R.drawable.course_menu_one_close);

                break;
            case TYPE_LEVEL2:
                FamousReadingLevle2Item lv2 = (FamousReadingLevle2Item) item;
                helper.setText(R.id.tv_text_name, lv2.se_name);
                // isStudying is set by setStudyingItem; it picks both the state icon and the name
                // colour.
                if (lv2.isStudying) {
                    helper.setImageResource(R.id.img_item_state, R.drawable.ic_chinses_famous_reading_learing);
                    helper.setTextColor(R.id.tv_text_name, ContextCompat.getColor(OauthApplicationLike.getInstance(),
                            R.color.chinese_learning_color));
                } else {
                    helper.setImageResource(R.id.img_item_state, R.drawable.ic_chinses_famous_reading_nomal);
                    helper.setTextColor(R.id.tv_text_name, ContextCompat.getColor(OauthApplicationLike.getInstance(),
                            R.color.chinese_class_text_default));
                }

                // A lock value of 3 shows the VIP image; any other value hides it.
                if (lv2.lock == 3) {
                    helper.getView(R.id.img_item_vip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.img_item_vip).setVisibility(View.GONE);
                }
                // Lessons with se_type 2 never show a time, whatever the mode.
                if (lv2.se_type == 2) {
                    helper.setVisible(R.id.tv_item_time, false);
                }else{
                    if (mode == TYPE_LESSON) {
                        if (lv2.lang_du_duration == 0) {
                            helper.setVisible(R.id.tv_item_time, false);
                        } else {
                            helper.setVisible(R.id.tv_item_time, true);
                            helper.setText(R.id.tv_item_time, formatTime(lv2.lang_du_duration));
                        }

                    } else if (mode == 3) {
                        if (lv2.playtime_seconds == 0) {
                            helper.setVisible(R.id.tv_item_time, false);
                        } else {
                            helper.setVisible(R.id.tv_item_time, true);
                            helper.setText(R.id.tv_item_time, formatTime(lv2.playtime_seconds));
                        }
                    } else if (mode == TYPE_LEVEL1) {
                        TextView tv_to_finish = helper.getView(R.id.tv_to_finish);
                        // A courseware flag of 1 shows "去学习" on the filled shape; any other value
                        // shows "准备中" on the empty shape.
                        if(lv2.if_has_courseware == 1){
                            tv_to_finish.setText("去学习");
                            tv_to_finish.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cn_to_finish));
                        }else{
                            tv_to_finish.setText("准备中");
                            tv_to_finish.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cn_to_finish_null));
                        }
                        if (lv2.big_duration == 0) {
                            helper.setVisible(R.id.tv_item_time, false);
                        } else {
                            helper.setVisible(R.id.tv_item_time, true);
                            helper.setText(R.id.tv_item_time, formatTime(lv2.big_duration));
                        }
                    }
                }

                break;
        }
    }

    /**
     * Durations in seconds become mm:ss or hh:mm:ss. For example, 3725 gives 01:02:05 and 125
     * gives 02:05. Exactly 3600 is not above the limit, so it takes the short form and gives
     * 60:00.
     */
    private String formatTime(int allTime) {
        if (allTime > 60 * 60) {
            return padTwoDigits(allTime / 3600) + ":" + padTwoDigits((allTime % 3600) / 60) + ":" + padTwoDigits((allTime %
                    3600) % 60);
        } else {
            return padTwoDigits(allTime / 60) + ":" + padTwoDigits((allTime % 3600) % 60);
        }
    }

    /**
     * 数字小于10 补位
     */
    private String padTwoDigits(int number) {
        // Only 0 to 9 get a leading zero; 12 stays "12" and -5 stays "-5".
        return ((number <= 9 && number >= 0) ? "0" : "") + number;
    }

    /**
     * 设置正在学习的单课
     */
    public void setStudyingItem(FamousReadingLevle2Item levle2Item) {
        // Every lesson's flag is cleared first, so at most the lessons whose se_id matches stay
        // marked. The match is by se_id, not by object identity.
        for (MultiItemEntity entity : getData()) {
            if (entity instanceof FamousReadingLevle2Item) {
                FamousReadingLevle2Item level2 = (FamousReadingLevle2Item) entity;
                level2.isStudying = false;
                if (levle2Item.se_id == level2.se_id) {
                    level2.isStudying = true;
                }
            }
        }
        // A full rebind is needed because the flag may have moved between any two rows.
        notifyDataSetChanged();
    }
}
