/*
 * Fills the same two-sided chat row as the PK list, showing either the other side's half or the
 * user's half depending on is_me. Here the other side always gets a fixed practice avatar drawable
 * instead of a URL. The user's avatar is still read from the application's user info.
 */
package com.pelbelor.xxxx.aphone.english.adapter.abctime;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.abctime.AbcListEntity;
import com.pelbelor.xxxx.aphone.ui.abctime.ABCTimeTextView;

import java.util.List;

public class AbcPracticeAdapter extends BaseQuickAdapter<AbcListEntity, BaseViewHolder> {

    private Context context;

    public AbcPracticeAdapter(Context context, @Nullable List<AbcListEntity> list) {
        super(R.layout.item_abc_practice_list, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AbcListEntity item) {
        //LL_other是对方，LL_me是我
        LinearLayout LL_other = helper.getView(R.id.LL_other);
        LinearLayout LL_me = helper.getView(R.id.LL_me);

        //头像
        SimpleDraweeView iv_other = helper.getView(R.id.iv_head_abc_other);
        SimpleDraweeView iv_me = helper.getView(R.id.iv_head_abc_me);

        //内容
        ABCTimeTextView tv_other = helper.getView(R.id.contents_other);
        ABCTimeTextView tv_me = helper.getView(R.id.contents_me);

        // Zero means the other side, and any other value means the user. Both halves' visibility
        // is reset each bind because rows are recycled.
        if (item.is_me == 0) {
            LL_other.setVisibility(View.VISIBLE);
            LL_me.setVisibility(View.GONE);

            // This sets the drawee view's background, not its image, so it draws the same fixed
            // picture for every practice row.
            iv_other.setBackgroundResource(R.drawable.abc_practice_head);
            tv_other.setText(item.comment);

        } else {
            LL_other.setVisibility(View.GONE);
            LL_me.setVisibility(View.VISIBLE);

            // The user's avatar URL is fetched at bind time from the application's current user
            // info.
            iv_me.setImageURI(OwnApplicationLike.getUserInfo().avatar_url);
            tv_me.setText(item.comment);
        }
    }
}
