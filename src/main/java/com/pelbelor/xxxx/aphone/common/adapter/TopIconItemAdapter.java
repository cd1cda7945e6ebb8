/*
 * Binds each icon item of a quick-adapter list by loading its image_url into the iv_icon view with
 * Glide. The row layout comes from the caller.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.IconDetail3Bean;

import java.util.List;

/**
 * A grid of tool icons, each its picture in a circle (the round-corner styles are
 * TopIconItemRoundAdapter's).
 */
public class TopIconItemAdapter extends BaseQuickAdapter<IconDetail3Bean.DetailBean, BaseViewHolder> {

    public TopIconItemAdapter(int layoutResId, @Nullable List<IconDetail3Bean.DetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconDetail3Bean.DetailBean item) {
        ImageView icon = helper.getView(R.id.iv_icon);
        // Rows are recycled, so an empty url cancels any Glide load on the view and clears its
        // drawable. Otherwise a reused row would keep showing the previous item's icon.
        if (!TextUtils.isEmpty(item.image_url)) {
            Glide.with(mContext).load(item.image_url).into(icon);
        } else {
            Glide.with(mContext).clear(icon);
            icon.setImageDrawable(null);
        }
    }
}
