/*
 * Renders one grade chip per GradeEntity on the login grade picker. Its rules match the
 * book-settings grade chips, with a green background for the selected chip.
 */
package com.pelbelor.xxxx.aphone.personal.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.personal.entity.GradeEntity;

import java.util.List;

/**
 * @Description : 登录选择年级
 */

public class LoginGradeAdapter extends BaseQuickAdapter<GradeEntity, BaseViewHolder> {

    public LoginGradeAdapter(int layoutResId, @Nullable List<GradeEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeEntity item) {
        TextView tvRound = helper.getView(R.id.tv_circle);
        if (!TextUtils.isEmpty(item.name)) {
            tvRound.setText(item.name);
        } else {
            tvRound.setText("");
        }
        // Selection is checked before volume_status, so a selected grade shows green even when its
        // volume_status is 0.
        if (item.isSelect) {
            tvRound.setTextColor(mContext.getResources().getColor(R.color.white));
            tvRound.setBackgroundResource(R.drawable.grade_set_btn_green);
        } else {
            // A volume_status of 0 draws the faded, unusable look. Every other value draws the
            // normal one.
            if (item.volume_status == 0) {
                tvRound.setTextColor(mContext.getResources().getColor(R.color.color_DFDFDF));
                tvRound.setBackgroundResource(R.drawable.book_set_btn_gray_unuse);
            } else {
                tvRound.setTextColor(mContext.getResources().getColor(R.color.text_title));
                tvRound.setBackgroundResource(R.drawable.book_set_btn_gray);
            }
        }
    }
}
