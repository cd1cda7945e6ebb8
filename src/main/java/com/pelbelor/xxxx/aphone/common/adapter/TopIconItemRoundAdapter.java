/*
 * Renders icon detail images in one of four styles fixed at construction by styleType. Each of the
 * values 3, 4, 5 and 6 picks its own ImageView id, placeholder drawable and corner radius; Glide
 * then loads image_url as a bitmap with rounded corners, or loads the placeholder itself when the
 * url is empty. Any other styleType binds nothing, so such rows show only what the layout
 * contains.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.IconDetail3Bean;
import com.pelbelor.xxxx.aphone.util.DensityUtil;

import java.util.List;

public class TopIconItemRoundAdapter extends BaseQuickAdapter<IconDetail3Bean.DetailBean, BaseViewHolder> {
    /**
     * Set once in the constructor and applied to every item; the layout passed in must hold the
     * ImageView that this style looks up.
     */
    private int styleType;

    public TopIconItemRoundAdapter(int layoutResId, @Nullable List<IconDetail3Bean.DetailBean> data,int styleType) {
        super(layoutResId, data);
        this.styleType = styleType;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconDetail3Bean.DetailBean item) {
        // Example: styleType 5 binds iv_img1 with a 10 dp radius and the icon_type1 placeholder,
        // while 3, 4 and 6 each use 8 dp with their own view and placeholder.
        switch (styleType){
            case 6:
                ImageView imgType2Small = helper.getView(R.id.iv_img2_small);
                if (!TextUtils.isEmpty(item.image_url)) {
                    // RoundedCorners expects pixels, so the dp radius is converted with
                    // DensityUtil.dpToPx; the small placeholder shows until the bitmap arrives.
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dpToPx(mContext, 8f)))
                            .placeholder(R.drawable.icon_type2_small);
                    Glide.with(mContext).asBitmap().load(item.image_url).apply(requestOptions).into(imgType2Small);
                }else{
                    // With no url the placeholder is loaded through Glide rather than set
                    // directly, so it replaces any earlier request on this recycled view; it is
                    // drawn without the rounded-corner transform.
                    Glide.with(mContext).load(R.drawable.icon_type2_small).into(imgType2Small);
                }
                break;
            case 5:
                ImageView imgType1 = helper.getView(R.id.iv_img1);
                if (!TextUtils.isEmpty(item.image_url)) {
                    // Style 5 is the only one with a 10 dp radius.
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dpToPx(mContext, 10f)))
                            .placeholder(R.drawable.icon_type1);
                    Glide.with(mContext).asBitmap().load(item.image_url).apply(requestOptions).into(imgType1);
                }else{
                    Glide.with(mContext).load(R.drawable.icon_type1).into(imgType1);
                }
                break;
            case 4:
                ImageView imgType2 = helper.getView(R.id.iv_img2);
                if (!TextUtils.isEmpty(item.image_url)) {
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dpToPx(mContext, 8f)))
                            .placeholder(R.drawable.icon_type2);
                    Glide.with(mContext).asBitmap().load(item.image_url).apply(requestOptions).into(imgType2);
                }else{
                    // As in the other styles, an empty url shows the plain placeholder.
                    Glide.with(mContext).load(R.drawable.icon_type2).into(imgType2);
                }
                break;
            case 3:
                ImageView imgType3 = helper.getView(R.id.iv_img3);
                if (!TextUtils.isEmpty(item.image_url)) {
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dpToPx(mContext, 8f)))
                            .placeholder(R.drawable.icon_type3);
                    Glide.with(mContext).asBitmap().load(item.image_url).apply(requestOptions).into(imgType3);
                }else{
                    Glide.with(mContext).load(R.drawable.icon_type3).into(imgType3);
                }
                break;
        }
    }

}
