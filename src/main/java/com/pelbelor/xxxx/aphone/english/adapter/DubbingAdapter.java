/*
 * Binds each dubbing entity to a transcript row. Each row shows a position counter, the English
 * and Chinese text, a score label drawn on a medal background chosen by star count, and a row
 * background that rounds the top corners of the first row and the bottom corners of the last. The
 * medal drawables are loaded once in the constructor and reused for every row. The English text is
 * split into clickable word spans, then handed with the view and the entity's rhyme data to
 * RhymeUtil.highlightRhyme.
 */
package com.pelbelor.xxxx.aphone.english.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.dubbing.DubEntity;
import com.pelbelor.xxxx.aphone.ui.WordClickSpan;
import com.pelbelor.xxxx.aphone.util.RhymeUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DubbingAdapter extends BaseEntityAdapter<DubEntity, DubbingAdapter.DubbingViewHolder> {

    /**
     * Resolved once per adapter rather than per bind. Four and three stars share the excellent
     * image, and two and one star share the good image.
     */
    private Drawable medalFourStars;
    private Drawable medalThreeStars;
    private Drawable medalTwoStars;
    private Drawable medalOneStar;
    private Drawable medalPoor;

    public DubbingAdapter(Context context) {
        super(context);
        loadMedalDrawables(context);
    }

    private void loadMedalDrawables(Context context) {
        medalFourStars = ContextCompat.getDrawable(context, R.drawable.ic_medal_excellent);
        medalThreeStars = ContextCompat.getDrawable(context, R.drawable.ic_medal_excellent);
        medalTwoStars = ContextCompat.getDrawable(context, R.drawable.ic_medal_good);
        medalOneStar = ContextCompat.getDrawable(context, R.drawable.ic_medal_good);
        medalPoor = ContextCompat.getDrawable(context, R.drawable.ic_medal_poor);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.transcript_item;
    }

    // 取单个单词，单词中间可带一个中划线或'
    public SpannableString highlightWords(String text, TextView v_tv) {
        // A word is a run of letters, optionally followed by one hyphen or apostrophe and more
        // letters. "don't stop" yields "don't" and "stop", and "well-known" is one match. Because
        // the trailing letters are optional, "rock-" matches with its hyphen included. Digits and
        // spaces end a word.
        Pattern p = Pattern.compile("[A-Za-z]+(-|')?[A-Za-z]*");
        Matcher m = p.matcher(text);
        SpannableString builder = new SpannableString(text);
        while (m.find()) {
            int start = m.start(0);
            int end = m.end(0);
            // The cast needs v_tv to be the app's own TextView subclass, or a ClassCastException
            // is thrown. The start and end offsets tell the span which range it covers.
            WordClickSpan wordClickSpan = new WordClickSpan(m.group(0), (com.pelbelor.xxxx.aphone.ui.normal.TextView) v_tv, start, end);
            // Exclusive on both ends, so text inserted right at a word's edge is not absorbed into
            // its span.
            builder.setSpan(wordClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public DubbingViewHolder createViewHolder(View view) {
        return new DubbingViewHolder(view);
    }

    @Override
    public void bindViewHolder(DubbingViewHolder holder, DubEntity entity, int position, View v) {
        // Position 0 of a 12-item list shows "1/ 12".
        holder.positionView.setText((position + 1) + "/ " + getCount());
        holder.englishView.setText(entity.english_text);
        holder.chineseView.setText(entity.cn_text);
        holder.medalView.setText(entity.last_score / 100 + "");
        setMedalByStars(holder, entity);
        SpannableString sp = highlightWords(entity.getEnglish_text(), holder.englishView);
        RhymeUtil.highlightRhyme(sp, entity.last_yun_json, holder.englishView);
        // Every branch sets a background, so a recycled row never keeps the rounded corners of its
        // previous position.
        applyRowBackground(holder, entity, position);
    }

    private void applyRowBackground(DubbingViewHolder holder, DubEntity entity, int position) {
        // Position 0 is tested first, so a one-row list gets only the top-rounded shape.
        if (position == 0) {
            holder.rootView.setBackgroundResource(R.drawable.shape_white_top_left_right_corners10);
        } else if (position == getCount() - 1) {
            holder.rootView.setBackgroundResource(R.drawable.shape_white_bottom_left_right_corners10);
        } else {
            holder.rootView.setBackgroundColor(Color.WHITE);
        }
    }

    private void setMedalByStars(DubbingViewHolder holder, DubEntity entity) {
        // Any starCount outside 1 to 4, including 0 or a negative value, falls to the poor medal.
        switch (entity.starCount) {
            case 4:
                holder.medalView.setBackground(medalFourStars);
                break;
            case 3:
                holder.medalView.setBackground(medalThreeStars);
                break;
            case 2:
                holder.medalView.setBackground(medalTwoStars);
                break;
            case 1:
                holder.medalView.setBackground(medalOneStar);
                break;
            default:
                holder.medalView.setBackground(medalPoor);
                break;
        }
    }


    /**
     * The fields with ids are filled by xUtils from their ViewInject annotations. rootView is the
     * whole row, kept so its background can be changed.
     */
    static class DubbingViewHolder extends BaseEntityAdapter.BaseEntityViewHolder {
        @ViewInject(R.id.tv_pos)
        TextView positionView;
        @ViewInject(R.id.tv_cn)
        com.pelbelor.xxxx.aphone.ui.normal.TextView chineseView;
        @ViewInject(R.id.tv_en)
        com.pelbelor.xxxx.aphone.ui.normal.TextView englishView;
        @ViewInject(R.id.tv_medal)
        com.pelbelor.xxxx.aphone.ui.normal.TextView medalView;
        View rootView;

        public DubbingViewHolder(View itemView) {
            super(itemView);
            // Injection must run before any field is read. The layout's views for the three
            // custom-typed fields must really be that TextView subclass.
            ViewUtils.inject(this, itemView);
            rootView = itemView;
        }
    }
}
