/*
 * Binds review paper summaries into me_wrong_book_paper_item rows, writing total_count as text and
 * subject_name into both the subject and the name views.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.RspWrongBookEntity;

public class WrongBookPaperListAdapter extends BaseQuickAdapter<RspWrongBookEntity.ReviewPaper, BaseViewHolder> {


    public WrongBookPaperListAdapter() {
        // Null initial data makes the base adapter start with an empty list.
        super(R.layout.me_wrong_book_paper_item, null);

    }


    @Override
    protected void convert(BaseViewHolder helper, RspWrongBookEntity.ReviewPaper item) {

        // String.valueOf turns the numeric count into text, so setText receives a string and not a
        // number that could be read as a string resource id.
        helper.setText(R.id.tv_count, String.valueOf(item.total_count));
        helper.setText(R.id.tv_subject, String.valueOf(item.subject_name));
        helper.setText(R.id.tv_name, item.subject_name+"");
        helper.setText(R.id.tv_desc, ""+item.study_count+""+item.no_study_count+"");


        if(item.total_count>0){
            helper.setText(R.id.tv_go, "");
        }else{
            helper.setText(R.id.tv_go, "");
        }
    }


}
