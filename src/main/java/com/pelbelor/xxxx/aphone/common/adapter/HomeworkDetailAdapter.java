/*
 * Renders a homework detail list with four item types: 1 for online work, 2 for offline work, and
 * 3 and 4 for teacher comments, which share one layout. Rows are grouped visually by comparing
 * each row with its neighbours in getData() at the holder's layout position. Helper methods use
 * either the item type alone or the item type together with itemTypeId to decide section headers
 * and top, middle or bottom backgrounds. Clickable views are registered with addOnClickListener
 * and tagged with their item, so a click handler can read the item from the view.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.HomeworkItemCommonEntity;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;

import java.util.List;
import java.util.Locale;

/**
 * 作业多类型
 */
public class HomeworkDetailAdapter extends BaseMultiItemQuickAdapter<HomeworkItemCommonEntity, BaseViewHolder> {

    /**
     * Types 3 and 4 map to the same teacher-comment layout, and convert sends both to one binder.
     */
    public HomeworkDetailAdapter(List<HomeworkItemCommonEntity> data) {
        super(data);
        addItemType(3, R.layout.item_homework_teacher_comment);
        addItemType(4, R.layout.item_homework_teacher_comment);
        addItemType(1, R.layout.com_recycle_item_homework_online);
        addItemType(2, R.layout.com_recycle_item_homework_offline);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkItemCommonEntity homeworkItemCommonEntity) {
        // Any type outside 1 to 4 is left unbound and keeps whatever the recycled view held.
        switch (homeworkItemCommonEntity.getItemType()) {
            // 线上作业
            case 1:
                bindOnlineItem(helper, homeworkItemCommonEntity);
                break;
            // 线下作业
            case 2:
                bindOfflineItem(helper, homeworkItemCommonEntity);
                break;
            // 老师评语
            case 3:
            case 4:
                bindTeacherComment(helper, homeworkItemCommonEntity);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定老师寄语音频
     */
    private void bindTeacherComment(BaseViewHolder helper, HomeworkItemCommonEntity item) {
        // The section header shows when the comment is the only one of its type nearby or is the
        // first of a run of that type. A last row and a middle row both hide it.
        if (isStandaloneType(helper, item)) {
            helper.getView(R.id.fl_type).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type, item.itemTypeName);
        } else {
            if (isFirstOfType(helper, item)) {
                helper.getView(R.id.fl_type).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_type, item.itemTypeName);
            } else if (isLastOfType(helper, item)) {
                helper.getView(R.id.fl_type).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.fl_type).setVisibility(View.GONE);
            }
        }
        // Empty audio_url or content hides the matching view. The duration renders as, for
        // example, 12 to "12''".
        helper.getView(R.id.tv_audio).setVisibility(TextUtils.isEmpty(item.audio_url) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.tv_comment_content).setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_comment_content, item.content)
                .setText(R.id.tv_audio, String.format(Locale.CHINESE, "%d''", item.audio_duration))
        ;
        // The tag lets the click handler get the item back from tv_audio.
        helper.addOnClickListener(R.id.tv_audio);
        helper.setTag(R.id.tv_audio, item);

    }

    /**
     * 绑定线下作业
     */
    private void bindOfflineItem(BaseViewHolder helper, HomeworkItemCommonEntity item) {
        // A score above -1 counts as done, so a score of 0 still shows "已完成".
        if (item.score > -1) {
            helper.setText(R.id.btn_goto_finish, "已完成");
        } else {
            helper.setText(R.id.btn_goto_finish, "去完成");
        }

        if (isFirstOfType(helper, item)) {
            // The boolean passed to setGone means visible: true shows the view and false sets it
            // GONE.
            helper.setGone(R.id.tv_type, true);
        } else {
            helper.setGone(R.id.tv_type, false);
        }

        helper.setText(R.id.tv_title, item.itemTypeName)
                .setText(R.id.tv_name, item.title);
        helper.addOnClickListener(R.id.fl_background);
        helper.setTag(R.id.fl_background, item);
        helper.addOnClickListener(R.id.btn_goto_finish);
        helper.addOnClickListener(R.id.btn_goto_look);
        helper.setTag(R.id.btn_goto_finish, item);
        helper.setTag(R.id.btn_goto_look, item);

    }

    /**
     * 绑定线上作业
     */
    private void bindOnlineItem(BaseViewHolder helper, HomeworkItemCommonEntity item) {
        // The type label appears only on the first row of a run with the same getItemType;
        // itemTypeId is ignored here.
        if (isFirstOfType(helper, item)) {
            helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
        }

        //是否只有自己这一条
        if (isStandaloneItem(helper, item)) {
            helper.getView(R.id.fl_background).setBackgroundResource(R.drawable.bg_en_content);
            helper.getView(R.id.view_divider).setVisibility(View.GONE);
            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_title, item.itemTypeName);
        } else {
            if (isTopItem(helper, item)) {
                helper.getView(R.id.fl_background).setBackgroundResource(R.drawable.homework_bg_top);
                helper.getView(R.id.view_divider).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_title, item.itemTypeName);
            } else if (isBottomItem(helper, item)) {
                helper.getView(R.id.fl_background).setBackgroundResource(R.drawable.homework_bg_buttom);
                helper.getView(R.id.view_divider).setVisibility(View.GONE);
                helper.getView(R.id.tv_title).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.fl_background).setBackgroundResource(R.drawable.homework_bg_medium);
                helper.getView(R.id.view_divider).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_title).setVisibility(View.GONE);
            }
        }

        helper.setText(R.id.tv_name, item.title);

        if (item.score > -1) {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_homework_have_score);
            helper.setGone(R.id.btn_goto_finish, false);
            // For the LAOJI subject, the score, score unit and arrow are hidden and the look
            // button is shown. view_read is hidden when appraise_read_status is 0 and shown for
            // any other value.
            if(item.subject_id ==  SubjectEnum.LAOJI.getSubjectId()){
                if(item.appraise_read_status==0) {
                    helper.setGone(R.id.view_read, false);
                }else{
                    helper.setGone(R.id.view_read, true);
                }
                helper.setGone(R.id.btn_goto_look, true);
                helper.setGone(R.id.tv_score, false);
                helper.setGone(R.id.tv_score_fen, false);
                helper.setGone(R.id.iv_arrow, false);
                helper.addOnClickListener(R.id.btn_goto_look);
                helper.setTag(R.id.btn_goto_look, item);
            } else {
                helper.setGone(R.id.iv_arrow, true);
                helper.setGone(R.id.btn_goto_look, false);
                helper.setGone(R.id.view_read, false);
                // dealType 15 and 16 show the score as stored. Other types divide it by 100 with
                // integer division, so 8550 shows as 85.
                if(item.dealType == 15 || item.dealType == 16){
                    setScoreText((TextView)helper.getView(R.id.tv_score), item.score);
                }else{
                    setScoreText((TextView)helper.getView(R.id.tv_score), item.score / 100);
                }

                // dealType 19 hides the score even when one exists.
                if(item.dealType == 19){
                    helper.setGone(R.id.tv_score, false);
                    helper.setGone(R.id.tv_score_fen, false);
                }else{
                    helper.setGone(R.id.tv_score, true);
                    helper.setGone(R.id.tv_score_fen, true);
                }
            }
        } else {
            // An unscored row shows only the finish button, which is tagged so the click handler
            // gets the item.
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_homework_no_score);
            helper.setGone(R.id.btn_goto_finish, true);
            helper.addOnClickListener(R.id.btn_goto_finish);
            helper.setTag(R.id.btn_goto_finish, item);
            helper.setGone(R.id.tv_score, false);
            helper.setGone(R.id.tv_score_fen, false);
            helper.setGone(R.id.iv_arrow, false);
            helper.setGone(R.id.btn_goto_look, false);
            helper.setGone(R.id.view_read, false);
        }
        // The whole content area is clickable and tagged, whatever the score state.
        helper.addOnClickListener(R.id.ll_item_content);
        helper.setTag(R.id.ll_item_content, item);
    }

    /**
     * 是否能作为独立存在
     */
    private boolean isStandaloneItem(BaseViewHolder helper, HomeworkItemCommonEntity item) {
        if (getData().size() == 1) {
            return true;
        } else {
            if (getData().size() > 1) {
                int position = helper.getLayoutPosition();
                if (position == 0) {
                    HomeworkItemCommonEntity itemBehind = getData().get(position + 1);
                    if(item.getItemType() != itemBehind.getItemType()){
                        return true;
                    }else{
                        if(itemBehind.getItemType() == item.getItemType() && itemBehind.itemTypeId != item.itemTypeId) {
                            return true;
                        }
                    }
                    return false;
                } else if (position == getData().size() - 1) {
                    HomeworkItemCommonEntity itemBefor = getData().get(position - 1);
                    if(item.getItemType() != itemBefor.getItemType()){
                        return true;
                    }else{
                        if(itemBefor.getItemType() == item.getItemType() && itemBefor.itemTypeId != item.itemTypeId) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    HomeworkItemCommonEntity itemBehind = getData().get(position + 1);
                    HomeworkItemCommonEntity itemBefor = getData().get(position - 1);
                    if(item.getItemType() != itemBefor.getItemType()){
                        //前无同类，后无同类
                        if(item.getItemType() != itemBehind.getItemType()){
                            return true;
                        }else{
                            //前无同类，后有同类
                            if(itemBehind.getItemType() == item.getItemType() && itemBehind.itemTypeId != item.itemTypeId) {
                                return true;
                            }
                        }
                    }else{
                        //前有同类
                        if(itemBefor.getItemType() == item.getItemType() && itemBefor.itemTypeId != item.itemTypeId) {
                            if(item.getItemType() != itemBehind.getItemType()){
                                return true;
                            }else if(itemBehind.itemTypeId != item.itemTypeId){
                                return true;
                            }
                        }

                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isStandaloneItem, only getItemType is compared, so neighbours with a different
     * itemTypeId still count as the same type.
     */
    private boolean isStandaloneType(BaseViewHolder helper, HomeworkItemCommonEntity item) {
        if (getData().size() == 1) {
            return true;
        } else {
            if (getData().size() > 1) {
                int position = helper.getLayoutPosition();
                if (position == 0) {
                    HomeworkItemCommonEntity itemBehind = getData().get(position + 1);
                    if(item.getItemType() != itemBehind.getItemType()){
                        return true;
                    }
                    return false;
                } else if (position == getData().size() - 1) {
                    HomeworkItemCommonEntity itemBefor = getData().get(position - 1);
                    if(item.getItemType() != itemBefor.getItemType()){
                        return true;
                    }
                    return false;
                } else {
                    HomeworkItemCommonEntity itemBehind = getData().get(position + 1);
                    HomeworkItemCommonEntity itemBefor = getData().get(position - 1);
                    if(itemBefor.getItemType() != item.getItemType() && itemBehind.getItemType() != item.getItemType()){
                        return  true;
                    }else{
                        return false;
                    }

                }
            }
        }
        return false;
    }

    /**
     * A row is a top row at position 0, or when the previous row differs in getItemType or
     * itemTypeId.
     */
    private boolean isTopItem(BaseViewHolder helper, HomeworkItemCommonEntity item) {
        int position = helper.getLayoutPosition();
        if (position == 0) {
            return true;
        }

        HomeworkItemCommonEntity kItem = getData().get(position - 1);
        if(item.getItemType() != kItem.getItemType()){
            return true;
        }else{
            if(kItem.getItemType() == item.getItemType() && kItem.itemTypeId != item.itemTypeId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only getItemType is compared with the previous row, so a change in itemTypeId alone does not
     * start a new run here.
     */
    private boolean isFirstOfType(BaseViewHolder helper, HomeworkItemCommonEntity item) {
        int position = helper.getLayoutPosition();
        if (position == 0) {
            return true;
        }
        HomeworkItemCommonEntity itemBefor = getData().get(position - 1);
        if (itemBefor.getItemType() != item.getItemType()) {
            return true;
        }
        return false;
    }

    /**
     * This is true at the last position or when the next row has a different getItemType.
     */
    private boolean isLastOfType(BaseViewHolder helper, HomeworkItemCommonEntity item) {
        int position = helper.getLayoutPosition();
        if (position == getData().size() - 1) {
            return true;
        }

        HomeworkItemCommonEntity itemBehind = getData().get(position + 1);
        if (itemBehind.getItemType() != item.getItemType()) {
            return true;
        }
        return false;
    }

    /**
     * This mirrors isTopItem using the next row. The early return at the last position keeps
     * position + 1 inside the list.
     */
    private boolean isBottomItem(BaseViewHolder helper, HomeworkItemCommonEntity item) {
        int position = helper.getLayoutPosition();
        if (position == getData().size() - 1) {
            return true;
        }


        //获取下一个item
        HomeworkItemCommonEntity kItem = getData().get(position + 1);
        if(item.getItemType() != kItem.getItemType()){
            return true;
        }else{
            if(kItem.getItemType() == item.getItemType() && kItem.itemTypeId != item.itemTypeId) {
                return true;
            }
        }
        return  false;
    }

    private void setScoreText(TextView scoreView, int score) {


        // For a score of 85 the text is "85分". The span covers only the final character, so "分"
        // alone is drawn at 9dp; the true argument makes the size density-independent.
        String scoreStr = score + "分";

        SpannableString spannableString = new SpannableString(scoreStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(9, true);

        spannableString.setSpan(sizeSpan, scoreStr.length() - 1, scoreStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreView.setText(spannableString);
    }

}
