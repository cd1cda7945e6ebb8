/*
 * Binds one sentence result to a cell of a read-along page grid. The page number is always shown.
 * Only when the sentence has result JSON are the star overlay, the whole-number score label and a
 * colour band taken from that score shown.
 */
package com.pelbelor.xxxx.aphone.english.adapter.zhltime;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.abctime.SentenceResultEntity;

import java.util.List;

/**
 * layoutResId must provide iv_color_bg, page_number, star_score and star_followed_layout, because
 * convert looks up each of them.
 */
public class BookReadFollowAdapter extends BaseQuickAdapter<SentenceResultEntity, BaseViewHolder> {

    public BookReadFollowAdapter(int layoutResId, @Nullable List<SentenceResultEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SentenceResultEntity item) {
        ImageView linearLayout = helper.getView(R.id.iv_color_bg);
        TextView tvPage = helper.getView(R.id.page_number);
        TextView tvScore = helper.getView(R.id.star_score);
        FrameLayout followedLayout = helper.getView(R.id.star_followed_layout);
        // stored score is scaled by 100
        int page = item.score / 100;
        tvPage.setText(item.page_no + "");
        // With no result JSON, the page number gets the text_content99 colour and the overlay is
        // hidden with INVISIBLE, which keeps its space in the layout.
        if (TextUtils.isEmpty(item.result_json)) {
            tvPage.setTextColor(mContext.getResources().getColor(R.color.text_content99));
            followedLayout.setVisibility(View.INVISIBLE);
        } else {
            followedLayout.setVisibility(View.VISIBLE);
            tvScore.setText(page + "分");
            // Integer division truncates: a stored 5999 gives 59 and red, 7250 gives "72分" and
            // yellow, and 8000 gives 80 and blue. A value outside 0 to 100 matches no branch and
            // leaves the colour and image as they were.
            if (page >= 0 && page < 60) {
                tvPage.setTextColor(mContext.getResources().getColor(R.color.white));
                linearLayout.setImageDrawable(mContext.getResources().getDrawable(R.drawable.star_red));

            } else if (page >= 60 && page < 80) {
                tvPage.setTextColor(mContext.getResources().getColor(R.color.color_fca20d));
                linearLayout.setImageDrawable(mContext.getResources().getDrawable(R.drawable.star_yello));

            } else if (page >= 80 && page <= 100) {
                tvPage.setTextColor(mContext.getResources().getColor(R.color.white));
                linearLayout.setImageDrawable(mContext.getResources().getDrawable(R.drawable.star_blue));
            }
        }
    }
}
