/*
 * Shows the account-switching list: each UserLoginInfo row becomes an "add account" tile, the
 * account now in use, or a bound account that can be unbound. Which one it becomes is chosen only
 * by login_type, matched against the three public constants. Avatars are loaded through Glide as
 * circles. The owner learns of unbind taps through the tv_tip child click that only bound rows
 * register.
 */
package com.pelbelor.xxxx.aphone.personal.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.personal.entity.UserLoginInfo;
import com.pelbelor.xxxx.aphone.util.DensityUtil;

import java.util.List;

public class ExchangeUserAdapter extends BaseQuickAdapter<UserLoginInfo, BaseViewHolder> {

    /**
     * These values are compared with UserLoginInfo.login_type in convert. A login_type matching
     * none of them hits no case, so none of the views is set for that row.
     */
    public static final int TYPE_BOUND = 0;
    public static final int TYPE_CURRENT = 1;
    public static final int TYPE_ADD = 2;

    public ExchangeUserAdapter(int layoutResId, @Nullable List<UserLoginInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLoginInfo item) {
        ImageView ivHeadSelect = helper.getView(R.id.iv_head_select);
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_user_name);
        TextView tvBindTip = helper.getView(R.id.tv_tip);


        // One options object serves both avatar cases. The image is cropped to a circle and sized
        // to 120 by 120 pixels, and the default head image shows while it loads.
        RequestOptions options = RequestOptions.circleCropTransform()
                .override(120, 120)
                .placeholder(R.drawable.live_user_head);
        switch (item.login_type) {
            // The add tile shows a fixed image without the circle options, hides the name and the
            // selection mark, and disables the tip, so the row reads as an action and not as an
            // account.
            case TYPE_ADD:
                ivHeadSelect.setVisibility(View.INVISIBLE);
                Glide.with(mContext)
                        .load(R.drawable.exchange_account_add)
                        .into(ivHead);
                tvBindTip.setText("添加账号");
                tvBindTip.setEnabled(false);
                tvBindTip.setTextColor(mContext.getResources().getColor(R.color.text_666666));
                tvBindTip.setCompoundDrawables(null, null, null, null);
                tvName.setVisibility(View.GONE);
                break;

            // Only the account in use shows the selection mark over its avatar, and it gets a
            // small dot before its "current" label.
            case TYPE_CURRENT:
                ivHeadSelect.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(item.avatar_url)
                        .apply(options)
                        .into(ivHead);

                tvBindTip.setText("当前使用");
                tvBindTip.setEnabled(true);
                tvBindTip.setTextColor(mContext.getResources().getColor(R.color.text_666666));
                Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.exchange_circle);
                // setCompoundDrawables draws a drawable only once it has bounds, so the dot is
                // given an explicit 4dp square here. The same 4dp is then used as the gap to the
                // text.
                leftDrawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 4));
                tvBindTip.setCompoundDrawables(leftDrawable, null, null, null);
                tvBindTip.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 4));

                tvName.setVisibility(View.VISIBLE);
                tvName.setText(item.real_name);
                break;

            // A bound account is the only type that registers a child click on tv_tip. So only the
            // green "unbind" label reaches the adapter's child-click listener, while the tip on
            // the other rows does not report taps through it.
            case TYPE_BOUND:
                ivHeadSelect.setVisibility(View.INVISIBLE);
                Glide.with(mContext)
                        .load(item.avatar_url)
                        .apply(options)
                        .into(ivHead);
                tvBindTip.setText("解除绑定");
                tvBindTip.setEnabled(true);
                tvBindTip.setTextColor(mContext.getResources().getColor(R.color.color_5EA900));
                tvBindTip.setCompoundDrawables(null, null, null, null);
                helper.addOnClickListener(R.id.tv_tip);

                tvName.setVisibility(View.VISIBLE);
                tvName.setText(item.real_name);
                break;
        }

    }
}
