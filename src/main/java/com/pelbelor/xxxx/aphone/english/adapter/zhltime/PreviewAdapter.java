/*
 * Shows a word preview list in two layouts chosen by each item's type: type 2 binds a compact row
 * and type 1 a large card. Both load the picture from a local file with Glide, set the English
 * text and turn progress_score into a 0 to 3 star rating through scoreToStar. Large cards first
 * hand the holder and item to an optional PreviewListener, then the adapter binds its own views.
 */
package com.pelbelor.xxxx.aphone.english.adapter.zhltime;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.zhltime.PreviewEntity;
import com.pelbelor.xxxx.aphone.ui.RatingBar;

import java.io.File;
import java.util.List;

public class PreviewAdapter extends BaseMultiItemQuickAdapter<PreviewEntity, BaseViewHolder> {
    private PreviewListener listener;

    /**
     * convert switches on the type numbers registered here, so a new layout needs both an
     * addItemType call and a matching case.
     */
    public PreviewAdapter(List<PreviewEntity> data) {
        super(data);
        addItemType(2, R.layout.word_preview_item);
        addItemType(1, R.layout.word_preview_item_big);
    }

    /**
     * Takes a score already divided by 100. 0 to 59 gives one star, 60 to 79 two, 80 to 100 three,
     * and anything else, such as 120, gives zero.
     */
    private int scoreToStar(int score) {
        if (score >= 0 && score < 60) {
            return 1;
        } else if (score >= 60 && score < 80) {
            return 2;
        } else if (score >= 80 && score <= 100) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewEntity item) {
        switch (helper.getItemViewType()) {
            case 2:
                // image_url is loaded as a local file path, not fetched as a URL. When it is
                // empty, the recycled view's previous image is cleared.
                if (!TextUtils.isEmpty(item.image_url)) {
                    ImageView imageView = helper.getView(R.id.iv_head);
                    File localFile = new File(item.image_url);
                    Glide.with(mContext).asBitmap().load(localFile).into(imageView);
                } else {
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_head));
                }
                if (!TextUtils.isEmpty(item.english_text)) {
                    helper.setText(R.id.tv_word_name, item.english_text);
                }
                RatingBar ratingBar = helper.getView(R.id.rating_bar);
                // -1 marks an item with no score. Without this check, -1 / 100 truncates to 0 and
                // would show one star. A stored 8500 becomes 85 and three stars.
                if(item.progress_score != -1){
                    ratingBar.setStar(scoreToStar(item.progress_score/ 100));
                }else{
                    ratingBar.setStar(0f);
                }
                break;
            case 1:
                // The listener runs first, so the image, text and rating set below override
                // anything it puts on those same views.
                if (listener != null) {
                    listener.bindItem(helper, item);
                }
                if (!TextUtils.isEmpty(item.image_url)) {
                    ImageView imageView = helper.getView(R.id.iv_head_big);
                    File localFile = new File(item.image_url);
                    Glide.with(mContext).asBitmap().load(localFile).into(imageView);
                }
                if (!TextUtils.isEmpty(item.english_text)) {
                    helper.setText(R.id.tv_word_name_big, item.english_text);
                }
                if (!TextUtils.isEmpty(item.chinese_text)) {
                    helper.setText(R.id.tv_word_name_cn_big, item.chinese_text);
                }
                RatingBar ratingBarBig = helper.getView(R.id.rating_bar_big);
                if(item.progress_score != -1){
                    ratingBarBig.setStar(scoreToStar(item.progress_score/ 100));
                }else{
                    ratingBarBig.setStar(0f);
                }
                break;
        }
    }

    /**
     * The host supplies this callback through setListener. convert calls only bindItem, once for
     * each large card it binds.
     */
    public interface PreviewListener {
        void previewClickListener();

        void bindItem(BaseViewHolder helper, PreviewEntity item);
    }

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }
}
