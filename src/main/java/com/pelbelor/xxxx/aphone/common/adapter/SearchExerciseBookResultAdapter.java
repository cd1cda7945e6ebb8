/*
 * Binds book search results to rows with a cover loaded by Glide, the book name, the grade name
 * and a flow of module tags. Each bind builds a new TagAdapter over module_id_list. Its getView
 * inflates one tag per module id, takes the label from getModuleName and styles the tag by group.
 * Ids 1, 5, 7, 8 and 11 get the first style, 6, 10 and 12 the second, and 9 the third.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qiyukf.unicorn.widget.flowlayout.FlowLayout;
import com.qiyukf.unicorn.widget.flowlayout.TagAdapter;
import com.qiyukf.unicorn.widget.flowlayout.TagFlowLayout;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.qiaokao.entity.QKBookInfo;

import java.util.List;

public class SearchExerciseBookResultAdapter extends BaseQuickAdapter<QKBookInfo, BaseViewHolder> {
    public SearchExerciseBookResultAdapter(List<QKBookInfo> data) {
        super(R.layout.rv_search_result_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QKBookInfo item) {
        ImageView imageViewBook = helper.getView(R.id.iv_book_cover_img);
        TextView tvBookName = helper.getView(R.id.tv_book_name);
        TextView tvGradeName = helper.getView(R.id.tv_grade_name);
        TagFlowLayout tfBookStatus = helper.getView(R.id.tfl_function);

        // Glide ties the load to mContext. into() on a recycled ImageView replaces the request
        // left from the row it showed before.
        Glide.with(mContext).load(item.cover_img_url).into(imageViewBook);
        tvBookName.setText(item.name);
        tvGradeName.setText(item.grade_name);

          // A new TagAdapter is set on every bind, so a reused row's flow layout always shows this
          // item's module ids.
          tfBookStatus.setAdapter(new TagAdapter<Integer>(item.module_id_list) {
              @Override
              public View getView(FlowLayout parent, int position, Integer integer) {
                  // Inflated without attaching to parent, because the flow layout adds the
                  // returned view itself.
                  TextView tvTag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.
                          book_module_item_layout,parent,false);
                  tvTag.setText(getModuleName(integer));
                  // Ids outside these cases keep the layout's default colour and background.
                  switch (integer){
                      case 1:
                      case 5:
                      case 7:
                      case 8:
                      case 11:
                          tvTag.setTextColor(mContext.getResources().getColor(R.color.color_50B432));
                          tvTag.setBackground(mContext.getResources().getDrawable(R.drawable.book_module_bg_style_1));
                          break;
                      case 6:
                      case 10:
                      case 12:
                          tvTag.setTextColor(mContext.getResources().getColor(R.color.color_12B6F1));
                          tvTag.setBackground(mContext.getResources().getDrawable(R.drawable.book_module_bg_style_2));
                          break;
                      case 9:
                          tvTag.setTextColor(mContext.getResources().getColor(R.color.color_E89900));
                          tvTag.setBackground(mContext.getResources().getDrawable(R.drawable.book_module_bg_style_3));
                          break;
                  }
                  return tvTag;
              }
          });


    }

    /**
     * Maps a module id to its display label through a fixed switch. An id outside the nine handled
     * cases, such as 2, returns the empty name, so its tag shows no text.
     */
    private String getModuleName(int moduleId) {
        String moduleName = "";

        switch (moduleId) {
            case 1:
                moduleName = "点读";
                break;
            case 5:
                moduleName = "电子书";
                break;
            case 6:
                moduleName = "听力题";
                break;
            case 7:
                moduleName = "标注题";
                break;
            case 8:
                moduleName = "答案";
                break;
            case 9:
                moduleName = "重难点视频";
                break;
            case 10:
                moduleName = "小学听说训练";
                break;
            case 11:
                moduleName = "数字教辅";
                break;
            case 12:
                moduleName = "中学听说训练";
                break;
        }

        return moduleName;
    }
}
