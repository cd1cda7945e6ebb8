package com.pelbelor.xxxx.aphone.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.RspWrongBookEntity;

/**
 * One cell per subject of the user's error notes: the subject and how many questions it holds.
 */
public class WrongBookListAdapter extends BaseQuickAdapter<RspWrongBookEntity.MyErrorNote, BaseViewHolder> {

    public WrongBookListAdapter() {
        super(R.layout.me_wrong_book_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspWrongBookEntity.MyErrorNote item) {
        helper.setText(R.id.tv_subject, item.subject_name);
        helper.setText(R.id.tv_count, item.count + "题");
    }
}
