/*
 * Shows each paragraph of a recitation article in an expandable text view, next to a check icon
 * that mirrors the paragraph's isSelect flag. The adapter reads that flag only when it binds a
 * row, so whatever changes the flag must also refresh the row.
 */
package com.pelbelor.xxxx.aphone.chinese.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.pelbelor.recite_article_lib.entity.ParagraphEntity;
import com.pelbelor.xxxx.aphone.R;

import java.util.List;

public class ReciteArticleAdapter extends BaseQuickAdapter<ParagraphEntity, BaseViewHolder> {
    public ReciteArticleAdapter(int layoutResId, @Nullable List<ParagraphEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParagraphEntity item) {
        ExpandableTextView txtView = helper.getView(R.id.tv_expand_view);
        txtView.setContent(item.content);
        ImageView img = helper.getView(R.id.iv_check);
        // Both branches set an image, so a recycled row never keeps the previous paragraph's check
        // state.
        if (item.isSelect) {
            img.setImageResource(R.drawable.article_select);
        } else {
            img.setImageResource(R.drawable.article_unselect);
        }
    }
}
