/*
 * Drives a timeline list of AI-correction records with four item types: a year header, a plain
 * content row, a content row with a date column, and a footer. Content rows show a select icon
 * only while the adapter is selectable. Their status text depends on match_status and on the
 * function or subject in paraEntity. Thumbnails are loaded through Fresco only when the URL stored
 * in the view's tag has changed. setSelectable only stores the flag, so rows already on screen
 * change when they are next bound.
 */
package com.pelbelor.xxxx.aphone.english.adapter.ai;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbelor.fresco.utils.FrescoImageUtil;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.ai.AiInfoEntity;
import com.pelbelor.xxxx.aphone.entity.AiFuncEnum;
import com.pelbelor.xxxx.aphone.entity.AiParaEntity;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;

import java.util.List;

public class AiListAdapter extends BaseMultiItemQuickAdapter<AiInfoEntity, BaseViewHolder> {

    /**
     * Each AiInfoEntity's item type must be one of these values to be given a layout and a
     * binding.
     */
    private static final int ITEM_HEADER = 1;
    private static final int ITEM_CONTENT = 2;
    private static final int ITEM_CONTENT_TIME = 3;
    private static final int ITEM_FOOTER = 4;

    /**
     * False until setSelectable is called, so the select icon starts hidden.
     */
    private boolean selectable;
    private AiParaEntity paraEntity;

    public AiListAdapter(Context ctx, List sourceList, AiParaEntity paraEntity) {
        super(sourceList);
        this.paraEntity = paraEntity;
        addItemType(ITEM_HEADER, R.layout.def_section_head);
        addItemType(ITEM_CONTENT, R.layout.item_section_content);
        addItemType(ITEM_CONTENT_TIME, R.layout.item_section_content_time);
        addItemType(ITEM_FOOTER, R.layout.item_day_foot);
    }


    private void bindItemContent(AiInfoEntity item, BaseViewHolder helper) {
        if (selectable) {
            // In this helper, setGone(id, true) makes the view visible and false makes it gone.
            // Clicks on the icon go to the adapter's child-click listener.
            helper.setGone(R.id.iv_select, true);
            helper.addOnClickListener(R.id.iv_select);
        } else {
            helper.setGone(R.id.iv_select, false);
        }

        // Only isSelect == 1 counts as selected. The icon is set even while hidden, so it is
        // already correct when selection mode turns on.
        if (item.isSelect == 1) {
            ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.drawable.ai_select_in);
        } else {
            ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.drawable.ai_select_out);
        }


        // Any match_status other than 0 counts as matched.
        if (item.match_status == 0) {//还未匹配到试卷
            helper.setText(R.id.tv_content, "批改中");
            helper.setGone(R.id.iv_ing, true);
        } else {//已匹配到试卷
            if (paraEntity != null) {
                // The English-book function or the math subject shows a wrong-answer count. The
                // hand-written-word function shows only a done label. Any other combination leaves
                // tv_content as it was.
                if (paraEntity.funcId == AiFuncEnum.ENGLISH_BOOK.getAiFunId() || paraEntity.subjectId == SubjectEnum.MATH.getSubjectId()) {
                    // A rate of exactly 100 shows the all-correct text with the question total,
                    // for example "全对（共20题)".
                    if (item.correct_rate == 100) {
                        helper.setText(R.id.tv_content, "全对（共" + item.question_num + "题)");

                    } else {
                        // Count in red over the total, e.g. 20 questions at rate 75 gives "5/20".
                        helper.setText(R.id.tv_content, Html.fromHtml("<font color='#ff0000'>" + ((item.question_num) * (100 - item.correct_rate) / 100) + "</font>" + "/" + item.question_num + "道错题"));
                    }
                } else if (paraEntity.funcId == AiFuncEnum.ENGLISH_WORD_HAND.getAiFunId()) {
                    helper.setText(R.id.tv_content, "已批改");
                }
            } else {
                // With no paraEntity, a matched record shows empty status text.
                helper.setText(R.id.tv_content, "");
            }
            // The in-progress indicator is hidden once a paper is matched.
            helper.setGone(R.id.iv_ing, false);
        }
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_img);
        // The tag under R.id.iv_image holds the last URL loaded into this view.
        Object tagImg = simpleDraweeView.getTag(R.id.iv_image);
        // 图片地址未变时不重复加载
        if (tagImg == null || !tagImg.equals(item.ai_img_url)) {
            // The requested image size is taken from the view's layout params.
            FrescoImageUtil.loadImage(simpleDraweeView, item.ai_img_url, simpleDraweeView.getLayoutParams().width, simpleDraweeView.getLayoutParams().height, false);
            simpleDraweeView.setTag(R.id.iv_image, item.ai_img_url);
        }

    }

    private String formatDate(AiInfoEntity item) {
        // Only the month is zero-padded: month 3 and day 7 give "03-7", and month 11 and day 25
        // give "11-25".
        String month = item.month > 9 ? String.valueOf(item.month) : "0" + item.month;
        return month + "-" + item.day;
    }

    @Override
    protected void convert(BaseViewHolder holder, AiInfoEntity item) {
        // ITEM_FOOTER has no case, so footer rows show their layout as inflated.
        switch (holder.getItemViewType()) {
            case ITEM_CONTENT:
                bindItemContent(item, holder);
                break;
            case ITEM_HEADER:
                holder.setText(R.id.tv_header, item.year + "年");
                // Only the header at position 0 hides the upward connector. setVisible uses
                // INVISIBLE, so the space is kept.
                if (holder.getLayoutPosition() == 0) {
                    holder.setVisible(R.id.v_up, false);
                } else {
                    holder.setVisible(R.id.v_up, true);
                }
                break;
            case ITEM_CONTENT_TIME:
                // On the last day, only the day's first entry shows the date and hides the line
                // below it. Later entries hide the whole time column but keep its width, so the
                // content stays aligned.
                if (item.isLastDay) {
                    if (item.isDayFirst == 1) {
                        holder.getView(R.id.ll_time_line).setVisibility(View.VISIBLE);
                        holder.setGone(R.id.tv_data, true);
                        holder.setText(R.id.tv_data, formatDate(item));
                        holder.getView(R.id.view_line).setVisibility(View.INVISIBLE);
                    } else {
                        holder.getView(R.id.ll_time_line).setVisibility(View.INVISIBLE);
                    }
                } else {
                    // On other days, the time column and connecting line always show, and the date
                    // appears only on the day's first entry.
                    holder.getView(R.id.ll_time_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
                    if (item.isDayFirst == 1) {
                        holder.setGone(R.id.tv_data, true);
                        holder.setText(R.id.tv_data, formatDate(item));
                    } else {
                        holder.setGone(R.id.tv_data, false);

                    }
                }
                // After the time column is set, the row gets the same content binding as
                // ITEM_CONTENT.
                bindItemContent(item, holder);
                break;
        }
    }

    public boolean getSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
