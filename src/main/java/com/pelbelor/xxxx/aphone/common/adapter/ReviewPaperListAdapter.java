/*
 * Lists review papers with their answer counts and a done or pending state, and supports
 * multi-selection. The owner switches selection mode with setSelectMode and reports each tap
 * through onItemCheckChanged, which keeps checkedCount in step with the items' isChecked flags.
 * selectAll and deselectAll set every flag and the count at once. removeChecked drops checked
 * items and lowers the count once per removal. checkedCount is never recomputed from the data, so
 * every flag change has to go through these methods to keep the count right.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.ReviewPaperItem;

import java.util.Iterator;

public class ReviewPaperListAdapter extends BaseQuickAdapter<ReviewPaperItem, BaseViewHolder> {
    private int checkedCount;
    private boolean selectMode;

    public ReviewPaperListAdapter() {
        // Starts with no data. Items arrive later through the base adapter's data setters.
        super(R.layout.me_review_paper_item, null);
    }

    public void selectAll() {
        checkedCount = getData().size();
        for (ReviewPaperItem item : getData()) {
            item.isChecked = true;
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        checkedCount = 0;
        for (ReviewPaperItem item : getData()) {
            item.isChecked = false;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewPaperItem item) {
        helper.setText(R.id.tv_name, item.name);
        String sb = "答对 " + item.right_count +
                " | " + "答错 " + item.error_count +
                " | " + "未答 " + item.no_answer_count;
        helper.setText(R.id.tv_desc, sb);
        // A practice_id above 0 marks the paper as reviewed. Zero or less shows the pending style
        // and the action button.
        if (item.practice_id > 0) {
            helper.setText(R.id.tv_state, "已复习");
            helper.setImageResource(R.id.img_state, R.drawable.ic_paper_finished);
            helper.setBackgroundRes(R.id.tv_go, R.drawable.practice_do_shape);
            helper.setText(R.id.tv_go, "已完成");
            helper.setVisible(R.id.img_finished_state, true);
            helper.setTextColor(R.id.tv_go, ContextCompat.getColor(mContext, R.color.textColorPrimaryBlue));
        } else {
            helper.setText(R.id.tv_state, "待复习");
            helper.setImageResource(R.id.img_state, R.drawable.ic_paper_un_do);
            helper.setBackgroundRes(R.id.tv_go, R.drawable.common_button15dp_bg);
            helper.setText(R.id.tv_go, "去复习");
            helper.setVisible(R.id.img_finished_state, false);
            helper.setTextColor(R.id.tv_go, Color.WHITE);
        }
        ImageView imgCheck = helper.getView(R.id.img_check);
        // The check box shows only in selection mode, and its icon follows the item's isChecked
        // flag.
        if (selectMode) {
            imgCheck.setVisibility(View.VISIBLE);
            if (item.isChecked) {
                imgCheck.setImageResource(R.drawable.ic_box_paer_checked);
            } else {
                imgCheck.setImageResource(R.drawable.ic_box_paer_nomal);
            }
        } else {
            imgCheck.setVisibility(View.GONE);
        }

    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Iterator.remove deletes items during the loop without a concurrent-modification error. For
     * example, 5 items with 2 checked and a count of 2 leave 3 items and a count of 0.
     */
    public void removeChecked() {
        Iterator<ReviewPaperItem> iterator = getData().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isChecked) {
                iterator.remove();
                checkedCount--;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does not change item.isChecked itself. The caller sets the flag, and this adjusts the count
     * by one and rebinds that row.
     */
    public void onItemCheckChanged(boolean isChecked, int position) {
        if (isChecked) {
            checkedCount++;
        } else {
            checkedCount--;
        }
        notifyItemChanged(position);
    }

    /**
     * Only stores the flag. Rows show or hide their check boxes when they are next bound, so the
     * caller must refresh the list.
     */
    public void setSelectMode(boolean isSelectMode) {
        selectMode = isSelectMode;
    }
}
