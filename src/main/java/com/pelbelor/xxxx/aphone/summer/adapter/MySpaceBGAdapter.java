/*
 * Shows each personal-space background as an image loaded by Glide. The selected mark is visible
 * only on the item whose image_id equals the id given at construction.
 */
package com.pelbelor.xxxx.aphone.summer.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.summer.entity.BackGroundResourceEntity;

/**
 * The backgrounds of the personal space; the one in use (imageId) carries the selected mark.
 */
public class MySpaceBGAdapter extends BaseQuickAdapter<BackGroundResourceEntity, BaseViewHolder> {
    /**
     * Fixed for the adapter's life, so marking a different background needs a new adapter.
     */
    private final long imageId;

    public MySpaceBGAdapter(long imageId) {
        super(R.layout.my_space_bg_item);
        this.imageId = imageId;
    }

    @Override
    protected void convert(BaseViewHolder helper, BackGroundResourceEntity item) {
        ImageView image = helper.getView(R.id.iv_bg);
        // Glide's into on a recycled view replaces that view's earlier load, so a reused row shows
        // its own picture.
        Glide.with(mContext).load(item.image_url).into(image);
        helper.getView(R.id.iv_selected).setVisibility(item.image_id == imageId ? View.VISIBLE : View.GONE);
    }
}
