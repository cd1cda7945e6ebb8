/*
 * Binds search history entries into list rows. Each row gets the entry's title and content text
 * and a divider line that is hidden only under the last data row; header views shift layout
 * positions, so their count is subtracted before the comparison.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistoryEntity, BaseViewHolder> {
    public SearchHistoryAdapter(int layoutResId, @Nullable List<SearchHistoryEntity> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryEntity item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.content);
        // Example: with one header and five entries, the last entry sits at layout position 5, and
        // 5 minus 1 header gives 4, which equals the last index 5 minus 1, so its divider is
        // hidden.
        if(helper.getLayoutPosition() - getHeaderLayoutCount() == mData.size() - 1){
            helper.getView(R.id.view_line).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
    }

}
