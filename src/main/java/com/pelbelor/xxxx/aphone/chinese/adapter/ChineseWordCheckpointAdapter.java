/*
 * Binds a grid of word checkpoints and tracks one selected checkpoint by id and position. convert
 * picks each cell's look: the cell whose id equals selectedId gets the selected background and its
 * stars, a cell with study_status 0 looks locked, and any other cell gets the normal background
 * and stars. selectItem moves the selection and redraws every cell, while updateScore writes a
 * score into the selected item and redraws only that cell. selectedId must be set, through
 * setSelectedId or selectItem, before any cell is bound, because convert calls equals on it.
 */
package com.pelbelor.xxxx.aphone.chinese.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.entity.ChineseWordCheckpoint;
import com.pelbelor.xxxx.aphone.data.DataPermissionChecker;

import zhl.common.oauth.OauthApplicationLike;

public class ChineseWordCheckpointAdapter extends BaseQuickAdapter<ChineseWordCheckpoint, BaseViewHolder> {

    /**
     * Minimum scores for one, two and three stars; setStars checks them from the highest down.
     */
    public static final int ONE_STAR_SCORE = 50;
    public static final int TWO_STAR_SCORE = 70;
    public static final int THREE_STAR_SCORE = 90;

    private String selectedId;
    private int selectedPosition;

    public ChineseWordCheckpointAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Hides the star backgrounds, shows all three stars and turns the number white, then fills
     * stars by score, e.g. 85 reaches 70 but not 90 and gets two.
     */
    private void setStars(BaseViewHolder helper, int score) {

        helper.setVisible(R.id.img1_bg, false);
        helper.setVisible(R.id.img2_bg, false);
        helper.setVisible(R.id.img3_bg, false);

        helper.setVisible(R.id.img1, true);
        helper.setVisible(R.id.img2, true);
        helper.setVisible(R.id.img3, true);

        helper.setTextColor(R.id.tv_number, 0xFFFFFFFF);

        if (score >= THREE_STAR_SCORE) {
            helper.setImageResource(R.id.img1, R.drawable.ic_chinese_word_star);
            helper.setImageResource(R.id.img2, R.drawable.ic_chinese_word_star);
            helper.setImageResource(R.id.img3, R.drawable.ic_chinese_word_star);
        } else if (score >= TWO_STAR_SCORE) {
            helper.setImageResource(R.id.img1, R.drawable.ic_chinese_word_star);
            helper.setImageResource(R.id.img2, R.drawable.ic_chinese_word_star);
            helper.setImageResource(R.id.img3, R.drawable.ic_chinese_word_star_nomal);
        } else if (score >= ONE_STAR_SCORE) {
            helper.setImageResource(R.id.img1, R.drawable.ic_chinese_word_star);
            helper.setImageResource(R.id.img2, R.drawable.ic_chinese_word_star_nomal);
            helper.setImageResource(R.id.img3, R.drawable.ic_chinese_word_star_nomal);
        } else {
            helper.setImageResource(R.id.img1, R.drawable.ic_chinese_word_star_nomal);
            helper.setImageResource(R.id.img2, R.drawable.ic_chinese_word_star_nomal);
            helper.setImageResource(R.id.img3, R.drawable.ic_chinese_word_star_nomal);
        }
    }

    /**
     * Shows only the middle image, as a lock over the three backgrounds. lock 1 picks a VIP image
     * that depends on the user's status, any other value picks the plain lock, and the number
     * turns gray.
     */
    private void setLockedState(BaseViewHolder helper, ChineseWordCheckpoint item) {


        helper.setVisible(R.id.img1_bg, true);
        helper.setVisible(R.id.img2_bg, true);
        helper.setVisible(R.id.img3_bg, true);

        helper.setVisible(R.id.img1, false);
        helper.setVisible(R.id.img2, true);
        helper.setVisible(R.id.img3, false);

        if (item.lock == 1) {
            if (DataPermissionChecker.isVip(mContext))
                helper.setImageResource(R.id.img2, R.drawable.card_vip_hycd);
            else
                helper.setImageResource(R.id.img2, R.drawable.ic_chinese_word_lock_vip);
        } else helper.setImageResource(R.id.img2, R.drawable.ic_chinese_word_lock);

        helper.setTextColor(R.id.tv_number, ContextCompat.getColor(OauthApplicationLike.getInstance(), R.color.chinese_class_learn_gray_color));
    }


    @Override
    protected void convert(BaseViewHolder helper, ChineseWordCheckpoint item) {

        // Numbers above 9 are drawn at 12 sp, all others at 16 sp.
        if (item.sort > 9) {
            ((TextView) helper.getView(R.id.tv_number)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            ((TextView) helper.getView(R.id.tv_number)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        helper.setText(R.id.tv_number, String.valueOf(item.sort));

        // Selection is tested before study_status, so the selected cell never shows as locked.
        if (selectedId.equals(item.id)) {
            helper.setBackgroundRes(R.id.view_content, R.drawable.ic_chinese_word_checkpoint_selected);
            setStars(helper, item.score);
        } else if (item.study_status == 0) {// study_status 为 0：关卡未开放
            helper.setBackgroundRes(R.id.view_content, R.drawable.ic_chinese_word_checkpoint_locked);
            setLockedState(helper, item);
        } else {
            helper.setBackgroundRes(R.id.view_content, R.drawable.ic_chinese_word_checkpoint_nomal);
            setStars(helper, item.score);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Out-of-range positions are ignored. A checkpoint that is not yet open is marked open when
     * selected, and the full refresh repaints both the old and the new selected cell.
     */
    public void selectItem(int position) {
        if (position >= getItemCount()) return;
        if (position < 0) return;

        if (getItem(position).study_status == 0)
            getItem(position).study_status = 1;

        selectedId = getItem(position).id;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Only stores the value and redraws nothing; updateScore later uses it as an index.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void updateScore(int score) {
        getItem(selectedPosition).score = score;
        notifyItemChanged(selectedPosition);
    }
}
