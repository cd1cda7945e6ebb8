/*
 * Shows recommended search strings, one per row, and hides the divider under the last data row
 * using a header-adjusted position test.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;

import java.util.List;

public class SearchRecommendAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchRecommendAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
        // Both branches set the visibility because a recycled row keeps whatever state it had when
        // it showed a different item.
        if(helper.getLayoutPosition() - getHeaderLayoutCount() == mData.size() - 1){
            helper.getView(R.id.view_line).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
    }

}
