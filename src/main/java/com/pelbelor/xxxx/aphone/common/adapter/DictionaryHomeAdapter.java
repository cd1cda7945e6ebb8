/*
 * Binds CategoryMenuEntity rows for a RecyclerView through BaseQuickAdapter. Each row loads the
 * item's picture with Glide as a circle crop, shows the Chinese name, and shows or hides the
 * English name depending on the item type. clearData empties the backing list and redraws the
 * list.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.CategoryMenuEntity;

import java.util.List;

public class DictionaryHomeAdapter extends BaseQuickAdapter<CategoryMenuEntity, BaseViewHolder> {

    public DictionaryHomeAdapter(int layoutResId, @Nullable List<CategoryMenuEntity> data) {
        super(layoutResId, data);
    }

    /**
     * notifyDataSetChanged must follow the clear so the RecyclerView drops rows whose data no
     * longer exists; without it, stale rows stay on screen.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, CategoryMenuEntity item) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        // The image is cropped to a circle at a 300x300 request size, and default_head shows while
        // the load is pending.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop()).override(300, 300).placeholder(R.drawable.default_head);
        Glide.with(mContext).load(item.pic).apply(requestOptions).into(iv_pic);
        helper.setText(R.id.tv_chinese_name, item.chinese);

        // Type 1 shows and fills the English name and type 2 hides it. Any other type touches
        // neither, so a recycled row keeps the visibility and text it was last given.
        switch (item.type){
            case 1:
                helper.getView(R.id.tv_english_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_english_name, item.english);
                break;
            case 2:
                helper.getView(R.id.tv_english_name).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
