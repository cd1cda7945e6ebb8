/*
 * Shows words to learn in a RecyclerView. Type 1 rows are headings with a title and an icon to the
 * left of it, and type 2 rows are cells with a pronunciation and a word. On a GridLayoutManager,
 * headings take a whole row while word cells fill one column each.
 */
package com.pelbelor.xxxx.aphone.chinese.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.entity.ChineseNewWord;

import java.util.List;

public class ChineseNewWordAdapter extends BaseMultiItemQuickAdapter<ChineseNewWord, BaseViewHolder> {

    public ChineseNewWordAdapter(List<ChineseNewWord> data) {
        super(data);
        // The item type values 1 and 2 must match what each ChineseNewWord reports, or the row has
        // no matching layout.
        addItemType(1, R.layout.fragment_chinese_word_learn_item);
        addItemType(2, R.layout.fragment_chinese_word_learn_item_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, ChineseNewWord item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_item_title, item.title);
                TextView textView = helper.getView(R.id.tv_item_title);

                // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set
                // to the drawable's minimum size first; without this the icon can draw with no
                // size.
                Drawable drawable = OwnApplicationLike.getAppDrawable(item.imgId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:
                helper.setText(R.id.tv_item_spell, item.pronun);
                helper.setText(R.id.tv_item_word, item.word);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is only installed when the list uses a grid; other layout managers are
        // left as they are.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Type 1 rows and view type 1365 span the full width, and everything else
                    // takes one column. For example, with a span count of 4, a heading fills its
                    // row and four word cells share the next row.
                    return (getItemViewType(position) == 1 || getItemViewType(position) == 1365) ? gridManager
                            .getSpanCount() : 1;
                }
            });
        }
    }
}
