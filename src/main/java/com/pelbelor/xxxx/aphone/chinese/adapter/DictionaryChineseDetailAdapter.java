/*
 * Binds the rows of a word-detail list, and each entry's item type picks one of three layouts.
 * Type 1 is a section heading with a coloured marker, type 2 a numbered text line with an optional
 * explanation, and type 3 a numbered line followed by a wrap-around row of word chips.
 * Explanations and chips pass through TextHighlightUtil, which colours the entry's word inside
 * them. Numbering comes from the entity itself, and a position of 0 means the row has no number.
 */
package com.pelbelor.xxxx.aphone.chinese.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.entity.DetailChineseEntity;
import com.pelbelor.xxxx.aphone.ui.FlowLayout;
import com.pelbelor.xxxx.aphone.util.TextHighlightUtil;

import java.util.List;

public class DictionaryChineseDetailAdapter extends BaseMultiItemQuickAdapter<DetailChineseEntity, BaseViewHolder> {
    public DictionaryChineseDetailAdapter(List<DetailChineseEntity> data) {
        super(data);

        // Type 1 is the heading row, type 2 the plain text row and type 3 the chip row. These
        // codes must match the item type each DetailChineseEntity reports, because convert
        // switches on the same three values.
        addItemType(1, R.layout.chinese_word_detail_title);
        addItemType(2, R.layout.chinese_word_detail_item);
        addItemType(3, R.layout.chinese_word_detail_item_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailChineseEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_type_tips, item.title);
                ImageView img = helper.getView(R.id.iv_type_tips);
                // The heading text alone decides the marker colour. 出处 and 易错词 get yellow, 教材例句
                // and 近反义词 get green, and every other heading gets blue, including 组词 and 释义.
                switch (item.title) {
                    case "出处":
                    case "易错词":
                        img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dictionary_tip_yello));
                        break;
                    case "教材例句":
                    case "近反义词":
                        img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dictionary_tip_green));
                        break;
                    case "组词":
                    case "释义":
                        img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dictionary_tip_blue));
                        break;
                    default:
                        img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dictionary_tip_blue));
                        break;
                }
                break;
            case 2:
                helper.setText(R.id.tv_content, item.title);
                // A position of 0 hides the number, and any other value n shows as "n. ", so
                // position 3 puts "3. " before the title.
                if (item.position == 0) {
                    helper.getView(R.id.tv_tip).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_tip, item.position + ". ");
                }
                // An empty or null explanation hides its view, so a recycled row does not keep
                // showing an earlier entry's text.
                if (TextUtils.isEmpty(item.content)) {
                    helper.getView(R.id.tv_explain).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_explain).setVisibility(View.VISIBLE);

                    helper.setText(R.id.tv_explain, TextHighlightUtil.highlightKeyword(item.content, item.word, mContext.getResources().getColor(R.color.color_5EA900)));
                }

                break;
            case 3:
                helper.setText(R.id.tv_content, item.title);
                if (item.position == 0) {
                    helper.getView(R.id.tv_tip).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_tip, item.position + ". ");
                }
                FlowLayout flowLayout = helper.getView(R.id.words_flow_layout);
                // The row may be recycled from another entry: its chips are cleared before this
                // entry's words are added, so binding again never appends a second copy.
                flowLayout.removeAllViews();
                {
                    // Each string becomes one chip. It is inflated against the flow layout without
                    // being attached, then added, and the entry's word is highlighted in the same
                    // green as in explanations.
                    for (String str : item.floatList) {
                        TextView wordTv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.chinese_item_tab_item, flowLayout, false);
                        wordTv.setText(TextHighlightUtil.highlightKeyword(str, item.word, mContext.getResources().getColor(R.color.color_5EA900)));
                        flowLayout.addView(wordTv);
                    }
                }
                break;
        }

    }
}
