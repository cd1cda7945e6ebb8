/*
 * Binds a sectioned list in which each section header is followed by level rows that sit on the
 * left or the right of a winding path. convert fills a level row: it shows one side's views and
 * hides the other's according to isLeft, sets the title, earned gold and lock badge, picks a
 * loading icon and scenery pictures from the row's layout position, and gives the scenery random
 * margins from marginDps. convertHead fills a header row's two scenery pictures the same way.
 * Every tap is passed, with a position, to the OnLevelClickListener given to the constructor.
 */
package com.pelbelor.xxxx.aphone.chinese.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.entity.ChineseSentenceItemEntity;
import com.pelbelor.xxxx.aphone.data.DataPermissionChecker;
import com.pelbelor.xxxx.aphone.util.DensityUtil;

import java.util.List;
import java.util.Random;

public class ChineseSentenceListAdapter extends BaseSectionQuickAdapter<ChineseSentenceItemEntity, BaseViewHolder> {

    // candidate margins in dp, picked at random to scatter the scenery images
    private static final SparseIntArray marginDps = new SparseIntArray() {{
        // Keys run 0 to 9, which is exactly the range of random.nextInt(10), so every lookup hits
        // a key and never falls back to SparseIntArray's default of 0.
        put(0, 45);
        put(1, 10);
        put(2, 23);
        put(3, 26);
        put(4, 34);
        put(5, 36);
        put(6, 58);
        put(7, 56);
        put(8, 50);
        put(9, 44);
    }};

    /**
     * One generator is shared by every bind, so margins are drawn anew each time a row is bound,
     * including when a recycled holder is bound again.
     */
    private Random random = new Random();
    private OnLevelClickListener listener;

    /**
     * Receives this adapter and a layout position; convert and convertHead decide which position
     * is passed, sometimes the row's own and sometimes the next one.
     */
    public interface OnLevelClickListener {
        void onClickLevel(BaseQuickAdapter adapter, int position);
    }


    /**
     * The listener may be null; every click handler checks it before calling.
     */
    public ChineseSentenceListAdapter(int layoutResId, int sectionHeadResId, List<ChineseSentenceItemEntity> data, OnLevelClickListener listener) {
        super(layoutResId, sectionHeadResId, data);
        this.listener = listener;
    }

    /**
     * Alternates by parity: an even group index gives sentence_bg_2 and an odd one gives
     * sentence_bg_10, e.g. group 3 gives sentence_bg_10.
     */
    private int getGroupBackgroundRes(int i) {
        return i % 2 == 0 ? R.drawable.sentence_bg_2 : R.drawable.sentence_bg_10;
    }

    /**
     * Maps 1 to 6 onto the six loading icons; any other value keeps the loading_1 pair set at the
     * start. Both halves of each pair hold the same drawable.
     */
    private Pair<Integer, Integer> getLoadingIconPair(int position) {
        Pair<Integer, Integer> resultPair = new Pair<>(R.drawable.cn_practice_loading_1, R.drawable.cn_practice_loading_1);
        switch (position) {
            case 1:
                resultPair = new Pair<>(R.drawable.cn_practice_loading_1, R.drawable.cn_practice_loading_1);
                break;
            case 2:
                resultPair = new Pair<>(R.drawable.cn_practice_loading_2, R.drawable.cn_practice_loading_2);
                break;
            case 3:
                resultPair = new Pair<>(R.drawable.cn_practice_loading_3, R.drawable.cn_practice_loading_3);
                break;
            case 4:
                resultPair = new Pair<>(R.drawable.cn_practice_loading_4, R.drawable.cn_practice_loading_4);
                break;
            case 5:
                resultPair = new Pair<>(R.drawable.cn_practice_loading_5, R.drawable.cn_practice_loading_5);
                break;
            case 6:
                resultPair = new Pair<>(R.drawable.cn_practice_loading_6, R.drawable.cn_practice_loading_6);
                break;
            default:
                break;
        }
        return resultPair;
    }

    /**
     * Maps 1 to 10 onto the ten sentence backgrounds; any other value falls back to sentence_bg_5.
     */
    private int getSentenceBgRes(int i) {
        switch (i) {
            case 1:
                return R.drawable.sentence_bg_1;
            case 2:
                return R.drawable.sentence_bg_2;
            case 3:
                return R.drawable.sentence_bg_3;
            case 4:
                return R.drawable.sentence_bg_4;
            case 5:
                return R.drawable.sentence_bg_5;
            case 6:
                return R.drawable.sentence_bg_6;
            case 7:
                return R.drawable.sentence_bg_7;
            case 8:
                return R.drawable.sentence_bg_8;
            case 9:
                return R.drawable.sentence_bg_9;
            case 10:
                return R.drawable.sentence_bg_10;
        }
        return R.drawable.sentence_bg_5;
    }

    /**
     * item.t carries the level's data, while the row's layout position drives the icon, the
     * scenery and the positions reported on click.
     */
    @Override
    protected void convert(BaseViewHolder holder, ChineseSentenceItemEntity item) {
        ChineseSentenceItemEntity.ModuleListBean entity = item.t;

        ImageView leftPath = holder.getView(R.id.iv_left_path);
        ImageView leftFace = holder.getView(R.id.iv_left_face);
        ImageView leftLine = holder.getView(R.id.iv_left_line);
        TextView leftGold = holder.getView(R.id.tv_left_gold);
        TextView leftTitle = holder.getView(R.id.tv_left_title);
        View leftTempButton = holder.getView(R.id.bt_temp_left);
        ImageView leftSight = holder.getView(R.id.iv_left_sight);
        ImageView leftVip = holder.getView(R.id.iv_left_vip);

        ImageView rightPath = holder.getView(R.id.iv_right_path);
        ImageView rightFace = holder.getView(R.id.iv_right_face);
        ImageView rightLine = holder.getView(R.id.iv_right_line);
        TextView rightGold = holder.getView(R.id.tv_right_gold);
        TextView rightTitle = holder.getView(R.id.tv_right_title);
        View rightTempButton = holder.getView(R.id.bt_temp_right);
        ImageView rightSight = holder.getView(R.id.iv_right_sight);
        ImageView rightVip = holder.getView(R.id.iv_right_vip);
        RelativeLayout rlItem = holder.getView(R.id.rl_item);
        View lineTarget = holder.getView(R.id.target);

        RelativeLayout tempLayout = holder.getView(R.id.rl_temp);

        // A null or empty name is shown as an empty title.
        String title = TextUtils.isEmpty(entity.name) ? "" : entity.name;

        // Read once here, so the click handlers set below report the position the row had when it
        // was bound.
        final int position = holder.getLayoutPosition();
        final int unit = 6;


        // Cycles through six icons by position, e.g. position 8 gives 8 % 6 + 1 = 3 and so
        // cn_practice_loading_3; the same drawable is also stored on the data item as resId.
        Pair<Integer, Integer> iconPair = getLoadingIconPair((position % unit) + 1);
        entity.resId = iconPair.second;


        // Each branch gives every view of both sides an explicit visibility, because a recycled
        // holder keeps whatever the previous bind left. The unused side is hidden, and the temp
        // button of the opposite side is shown.
        if (entity.isLeft) {
            rightPath.setVisibility(View.GONE);
            rightFace.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
            rightGold.setVisibility(View.GONE);
            rightTitle.setVisibility(View.GONE);
            rightSight.setVisibility(View.GONE);
            leftTempButton.setVisibility(View.GONE);
            rightVip.setVisibility(View.GONE);

            leftPath.setVisibility(View.VISIBLE);
            leftFace.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.VISIBLE);
            leftGold.setVisibility(View.VISIBLE);
            leftTitle.setVisibility(View.VISIBLE);
            leftSight.setVisibility(View.VISIBLE);
            rightTempButton.setVisibility(View.VISIBLE);
            leftVip.setVisibility(View.VISIBLE);


            // The target view is shown only for left-side rows.
            lineTarget.setVisibility(View.VISIBLE);

            // The last level has no path or line leading on, and its rl_temp block is hidden as
            // well.
            if (entity.isLast == true) {
                leftPath.setVisibility(View.GONE);
                leftLine.setVisibility(View.GONE);
                tempLayout.setVisibility(View.GONE);
            } else {
                leftPath.setVisibility(View.VISIBLE);
                leftLine.setVisibility(View.VISIBLE);
                tempLayout.setVisibility(View.VISIBLE);
            }

            leftTitle.setText(title);
            leftFace.setBackgroundResource(iconPair.first);

            // Zero or negative gold shows the practice prompt with no icon and the face
            // unselected. The drawable is cleared explicitly because a recycled view may still
            // hold the coin from an earlier row.
            if (entity.module_all_gold <= 0) {
                leftFace.setSelected(false);
                leftGold.setText("去练习");
                leftGold.setCompoundDrawables(null, null, null, null);
            } else {
                leftFace.setSelected(true);
                // Integer division by 100, so 250 shows as 2 and anything from 1 to 99 shows as 0.
                leftGold.setText(String.valueOf(entity.module_all_gold / 100));
                // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set
                // to its minimum size first; without them the coin would have no size.
                Drawable img = ContextCompat.getDrawable(mContext, R.drawable.zcoin);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                leftGold.setCompoundDrawables(img, null, null, null);
            }

            // The badge image depends on VIP status, but whether the badge shows at all is decided
            // by lock just after.
            if (DataPermissionChecker.isVip(mContext))
                leftVip.setImageResource(R.drawable.card_vip_xjz);
            else
                leftVip.setImageResource(R.drawable.math_practice_lock_icon);

            // Only lock values above 1 show the badge; 0 and 1 hide it.
            leftVip.setVisibility(entity.lock > 1 ? View.VISIBLE : View.GONE);
        } else {
            rightPath.setVisibility(View.VISIBLE);
            rightFace.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            rightGold.setVisibility(View.VISIBLE);
            rightTitle.setVisibility(View.VISIBLE);
            rightSight.setVisibility(View.VISIBLE);
            leftTempButton.setVisibility(View.VISIBLE);
            rightVip.setVisibility(View.VISIBLE);

            leftPath.setVisibility(View.GONE);
            leftFace.setVisibility(View.GONE);
            leftLine.setVisibility(View.GONE);
            leftGold.setVisibility(View.GONE);
            leftTitle.setVisibility(View.GONE);
            leftSight.setVisibility(View.GONE);
            rightTempButton.setVisibility(View.GONE);
            leftVip.setVisibility(View.GONE);


            lineTarget.setVisibility(View.GONE);

            if (entity.isLast == true) {
                rightPath.setVisibility(View.GONE);
                rightLine.setVisibility(View.GONE);
                tempLayout.setVisibility(View.GONE);
            } else {
                rightPath.setVisibility(View.VISIBLE);
                rightLine.setVisibility(View.VISIBLE);
                tempLayout.setVisibility(View.VISIBLE);
            }

            rightTitle.setText(title);
            rightFace.setBackgroundResource(iconPair.first);

            if (entity.module_all_gold <= 0) {
                rightFace.setSelected(false);
                rightGold.setText("去练习");
                rightGold.setCompoundDrawables(null, null, null, null);
            } else {
                rightFace.setSelected(true);
                rightGold.setText(String.valueOf(entity.module_all_gold / 100));
                Drawable img = ContextCompat.getDrawable(mContext, R.drawable.zcoin);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                rightGold.setCompoundDrawables(img, null, null, null);
            }

            if (DataPermissionChecker.isVip(mContext))
                rightVip.setImageResource(R.drawable.card_vip_xjz);
            else
                rightVip.setImageResource(R.drawable.math_practice_lock_icon);

            rightVip.setVisibility(entity.lock > 1 ? View.VISIBLE : View.GONE);
        }

        // Both casts assume the scenery images sit in a RelativeLayout. The params are changed in
        // place and handed back with setLayoutParams below so that the new margins take effect.
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftSight.getLayoutParams();
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightSight.getLayoutParams();

        // The first level of a group gets a fixed 20 dp right margin, no top margin and the
        // group's alternating picture. Later levels get a 54 dp top margin, a random right margin
        // and a picture chosen by position.
        if (entity.isFirst) {
            leftParams.rightMargin = DensityUtil.dip2px(mContext, 20.0F);
            leftParams.topMargin = 0;
            leftSight.setImageResource(getGroupBackgroundRes(entity.groupIndex));
        } else {
            leftParams.topMargin = DensityUtil.dip2px(mContext, 54.0F);
            leftParams.rightMargin = DensityUtil.dip2px(mContext, marginDps.get(random.nextInt(10)));
            // Cycles through ten pictures, e.g. position 13 gives 13 % 10 + 1 = 4 and so
            // sentence_bg_4.
            leftSight.setImageResource(getSentenceBgRes((position % 10) + 1));
        }

        // The right picture ignores isFirst and always follows the position cycle, with a fresh
        // random left margin.
        rightSight.setImageResource(getSentenceBgRes((position % 10) + 1));

        rightParams.leftMargin = DensityUtil.dip2px(mContext, marginDps.get(random.nextInt(10)));

        leftSight.setLayoutParams(leftParams);
        rightSight.setLayoutParams(rightParams);

        leftPath.setImageResource(R.drawable.cn_vertical_path_left);
        leftLine.setBackgroundResource(R.drawable.cn_vertical_path_center_img);
        rightPath.setImageResource(R.drawable.cn_vertical_path_right);
        rightLine.setBackgroundResource(R.drawable.cn_vertical_path_center_img);

        // Face, gold and title on either side all report the row's own position.
        leftFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClickLevel(ChineseSentenceListAdapter.this, position);
            }
        });

        rightFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClickLevel(ChineseSentenceListAdapter.this, position);
            }
        });

        leftGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClickLevel(ChineseSentenceListAdapter.this, position);
            }
        });

        leftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClickLevel(ChineseSentenceListAdapter.this, position);
            }
        });

        rightGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClickLevel(ChineseSentenceListAdapter.this, position);
            }
        });

        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClickLevel(ChineseSentenceListAdapter.this, position);
            }
        });

        // Both temp buttons report position + 1, the row after this one, e.g. a tap on row 4
        // reports 5.
        leftTempButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClickLevel(ChineseSentenceListAdapter.this, position + 1);
            }
        });

        rightTempButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClickLevel(ChineseSentenceListAdapter.this, position + 1);
            }
        });
    }

    /**
     * Fills a section header: the title comes from item.name, both scenery pictures use the same
     * position cycle as level rows, and each picture gets a random outer margin.
     */
    @Override
    protected void convertHead(BaseViewHolder holder, ChineseSentenceItemEntity item) {
        holder.setText(R.id.tv_head_title, item.name);
        View headButton = holder.getView(R.id.bt_left);
        ImageView leftSight = holder.getView(R.id.iv_head_left);
        ImageView rightSight = holder.getView(R.id.iv_head_right);

        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftSight.getLayoutParams();
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightSight.getLayoutParams();

        leftSight.setImageResource(getSentenceBgRes((holder.getLayoutPosition() % 10) + 1));
        rightSight.setImageResource(getSentenceBgRes((holder.getLayoutPosition() % 10) + 1));

        leftParams.leftMargin = DensityUtil.dip2px(mContext, marginDps.get(random.nextInt(10)));
        rightParams.rightMargin = DensityUtil.dip2px(mContext, marginDps.get(random.nextInt(10)));

        leftSight.setLayoutParams(leftParams);
        rightSight.setLayoutParams(rightParams);

        // Unlike level rows, the position is read at tap time, and one is added so that the header
        // reports the row that follows it.
        headButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClickLevel(ChineseSentenceListAdapter.this, holder.getLayoutPosition() + 1);
            }
        });
    }
}
