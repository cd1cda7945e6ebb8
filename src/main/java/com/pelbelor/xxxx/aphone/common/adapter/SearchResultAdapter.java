/*
 * Renders search results with a title, content, a divider hidden under the last data row, and an
 * optional image that Glide loads with 4 dp rounded corners. clearResults empties the backing data
 * and makes the whole list redraw.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.SearchResultEntity;
import com.pelbelor.xxxx.aphone.util.DensityUtil;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultEntity, BaseViewHolder> {

    public SearchResultAdapter(int layoutResId, @Nullable List<SearchResultEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Empties mData in place, then notifyDataSetChanged makes the list rebind from the now empty
     * data.
     */
    public void clearResults() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultEntity item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.content);
        // Layout position counts header rows, so the header count is subtracted to get the index
        // into mData before it is compared with the last index.
        if(helper.getLayoutPosition() - getHeaderLayoutCount() == mData.size() - 1){
            helper.getView(R.id.view_line).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }

        ImageView ivHead = helper.getView(R.id.iv_content);
        // An empty or null image string hides the view with GONE, so the row collapses to text
        // only; a non-empty one sets it visible again, which a recycled row that was hidden needs.
        if(!TextUtils.isEmpty(item.image)){
            ivHead.setVisibility(View.VISIBLE);

            // RoundedCorners takes its radius in pixels, so the 4 dp value is converted first;
            // default_head shows while the image loads.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dpToPx(mContext, 4f)))
                    .placeholder(R.drawable.default_head);
            Glide.with(mContext).load(item.image).apply(requestOptions).into(ivHead);
        }else{
            ivHead.setVisibility(View.GONE);
        }

    }

}
