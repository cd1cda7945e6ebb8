/*
 * Binds each ArticleSentenceEntity to a row of the layout given at construction, filling its tip,
 * English text and Chinese text; BaseQuickAdapter does the inflation and recycling and calls
 * convert once per row.
 */
package com.pelbelor.xxxx.aphone.english.adapter.recite;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.recite.ArticleSentenceEntity;

import java.util.List;

/**
 * The sentences to recite, each with its number (tip, "1/3"), English and Chinese text.
 */
public class PreviewListAdapter extends BaseQuickAdapter<ArticleSentenceEntity, BaseViewHolder> {

    public PreviewListAdapter(int layoutResId, List<ArticleSentenceEntity> data) {
        super(layoutResId, data);
    }

    /**
     * The layout must hold tv_tip, tv_english and tv_chinese. All three are set on every call, so
     * a recycled row keeps nothing from its previous sentence.
     */
    @Override
    protected void convert(BaseViewHolder helper, ArticleSentenceEntity item) {
        helper.setText(R.id.tv_tip, item.tip);
        helper.setText(R.id.tv_english, item.english_text);
        helper.setText(R.id.tv_chinese, item.chinese_text);
    }
}
