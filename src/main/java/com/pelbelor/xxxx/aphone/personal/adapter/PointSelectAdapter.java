/*
 * Shows a grid of textbook covers to pick from. Each bind loads the cover as a bitmap with rounded
 * corners and labels it with its grade and volume. The item's canUse and isSelect flags decide
 * whether the cover is faded and which check mark and mask are shown.
 */
package com.pelbelor.xxxx.aphone.personal.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.personal.entity.RjBookEntity;
import com.pelbelor.xxxx.aphone.util.DensityUtil;
import com.pelbelor.xxxx.aphone.util.constant.Constants;

import java.util.List;

/**
 * 描述：课本封面
 */
public class PointSelectAdapter extends BaseQuickAdapter<RjBookEntity, BaseViewHolder> {

    public PointSelectAdapter(int layoutResId, @Nullable List<RjBookEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RjBookEntity item) {
        ImageView ivBook = helper.getView(R.id.iv_pic);
        // The corner radius is 6dp converted to pixels for this device, while the 270 by 336
        // decode size is in pixels. The book placeholder shows until the cover arrives.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(mContext, 6)))
                .override(270, 336)
                .placeholder(R.drawable.ic_load_book);
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(mContext).asBitmap();
        bitmapRequestBuilder.load(item.book_icon).apply(options).into(ivBook);

        ImageView ivMask = helper.getView(R.id.iv_mask);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        TextView tvGrade = helper.getView(R.id.tv_grade);
        // The label is built from grade_id and volume through Constants.getGradeVolumeName rather
        // than taken from a field of the entity.
        tvGrade.setText(Constants.getGradeVolumeName(item.grade_id, item.volume));
        // Views are recycled, so each branch must set alpha, text colour and the visibility of the
        // check and mask. Otherwise a usable row could keep the faded look of a row it showed
        // before.
        if (item.canUse) {
            ivBook.setAlpha(255);
            tvGrade.setTextColor(0xff666666);
            ivCheck.setVisibility(View.VISIBLE);
            if (item.isSelect) {
                ivMask.setVisibility(View.VISIBLE);
                ivCheck.setBackgroundResource(R.drawable.rj_book_select);
            } else {
                ivMask.setVisibility(View.INVISIBLE);
                ivCheck.setBackgroundResource(R.drawable.rj_book_normal);
            }
        } else {
            ivMask.setVisibility(View.INVISIBLE);
            ivCheck.setVisibility(View.INVISIBLE);
            // Here setAlpha takes 0 to 255, so 128 draws the cover at about half opacity. The 0x33
            // alpha byte of the text colour makes the grey label about 20 percent opaque, against
            // 0xff (fully opaque) for usable books.
            ivBook.setAlpha(128);
            tvGrade.setTextColor(0x33666666);
        }
    }

}
