/*
 * Binds each MessageEn to a news row and appends an eye_indicator image after the text. When the
 * tip (tip_title, or content when tip_title is empty) is blank, the tip view is hidden and the
 * image follows the title in the content view. Otherwise the tip view holds the tip with the
 * image, and the title appears plain.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.MessageEn;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<MessageEn, BaseViewHolder> {

    public NewsListAdapter(@Nullable List<MessageEn> data) {
        super(R.layout.dialog_news_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEn item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvtip = helper.getView(R.id.tv_tip);

        // A fresh drawable and span are built on each bind. setBounds gives the drawable its
        // intrinsic size, since an ImageSpan draws within the drawable's bounds.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.eye_indicator);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

        // tip_title wins when it is non-empty. Otherwise content is used, and a tip of only spaces
        // counts as blank below.
        String tip = TextUtils.isEmpty(item.tip_title) ? item.content : item.tip_title;
        String title = item.title;

        if(tip == null || TextUtils.isEmpty(tip.trim())) {
            tvtip.setVisibility(View.GONE);
            // Two spaces are appended and the image covers only the last one, leaving a one-space
            // gap. For example, title "Sale" gives "Sale  ", length 6, with the span on index 5 to
            // 6.
            String content = title + "  ";
            int start = content.length();
            SpannableString ss = new SpannableString(content);
            ss.setSpan(imageSpan, start -1, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE); // 替换字符
            tvContent.setText(ss.subSequence(0, start));
        } else {
            // Only one space is appended here, so the image directly replaces it with no gap after
            // the tip.
            String content = tip + " ";
            int start = content.length();
            SpannableString ss = new SpannableString(content);
            ss.setSpan(imageSpan, start -1, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE); // 替换字符
            tvtip.setText(ss.subSequence(0, start));
            tvtip.setVisibility(View.VISIBLE);

            tvContent.setText(title);
        }

    }

}
