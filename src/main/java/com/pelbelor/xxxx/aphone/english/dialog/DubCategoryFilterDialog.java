/*
 * Lets the user pick one category from a four-column grid and commit it. The category list arrives
 * serialized in the arguments, and each entry's selected flag marks the committed choice.
 * currentIndex tracks the highlighted cell while the user taps, and savedIndex holds the last
 * committed position. Commit copies currentIndex into the selected flags and into savedIndex, then
 * notifies OnCategorySelectedListener. Dismissal resets currentIndex to savedIndex.
 */
package com.pelbelor.xxxx.aphone.english.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import android.util.Log;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.BaseBottomDialogFragment;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.english.entity.dubbing.DubModelTypeEntity;

import java.io.Serializable;
import java.util.List;

public class DubCategoryFilterDialog extends BaseBottomDialogFragment {
    RecyclerView categoryRecyclerView;
    MyAdapter adapter;

    /**
     * Position of the cell currently highlighted. It moves on each tap but only becomes savedIndex
     * on commit.
     */
    int currentIndex;
    int savedIndex;//弹窗关闭时时的index

    List<DubModelTypeEntity> categories;
    TextView commitView;

    private OnCategorySelectedListener listener;

    /**
     * Returns the position of the first category flagged selected, or 0 when none is flagged. An
     * empty list also gives 0.
     */
    private int findSelectedIndex() {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).selected) {
                return i;
            }
        }
        return 0;//默认选第一项
    }



    public static DubCategoryFilterDialog newInstance(List<DubModelTypeEntity> filterData) {
        DubCategoryFilterDialog dialog = new DubCategoryFilterDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) filterData);
        dialog.setArguments(bundle);
        return dialog;
    }


    public void setCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseBottomDialogFragment dialog) {

        Log.d("dime","会不会再来一次呢");

        // The list is read from the arguments on every bindView. Both indexes are then derived
        // from its selected flags, so the highlight starts at the flagged category.
        categories = (List<DubModelTypeEntity>) getArguments().getSerializable("data");
        currentIndex =  savedIndex = findSelectedIndex();

        categoryRecyclerView = (RecyclerView) holder.findViewById(R.id.category_recyclerView);
        commitView = (TextView) holder.findViewById(R.id.tv_commit);
        adapter = new MyAdapter();
        categoryRecyclerView.setAdapter(adapter);
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));


        adapter.setNewData(categories);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the index changes here. The selected flags in the list stay as they are
                // until commit.
                currentIndex = position;
                DubCategoryFilterDialog.this.adapter.notifyDataSetChanged();
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the selection is unchanged, both the flag update and the callback are
                // skipped. Example: savedIndex is 1 and the user taps 3 and commits; item 1 is
                // cleared, item 3 is set, savedIndex becomes 3 and the listener receives 3.
                if(currentIndex!=savedIndex){
                    //更改列表选中状态
                    categories.get(savedIndex).selected=false;
                    categories.get(currentIndex).selected=true;
                    savedIndex=currentIndex;
                    if (listener != null) {
                        listener.onCategorySelected(savedIndex);
                    }
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Discards an uncommitted pick. After a commit the two indexes are already equal; after a
        // plain dismiss, currentIndex falls back to the last committed position.
        currentIndex=savedIndex;
    }

    @Override
    public void onStart() {
        setFullScreen(true);
        super.onStart();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_dub_category_filter;
    }


    /**
     * Receives the list position of the newly committed category. It is called only when that
     * position differs from the previous one.
     */
    public interface OnCategorySelectedListener {
        void onCategorySelected(int index);
    }


    public class MyAdapter extends BaseQuickAdapter<DubModelTypeEntity, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.popup_dub_filter_item);

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DubModelTypeEntity itemBean) {
            TextView textView = (TextView) baseViewHolder.itemView;
            textView.setText(itemBean.title);
            // The highlight follows layout position rather than the item's selected flag, so a tap
            // shows at once, before anything is committed. Both branches reset all styling for
            // reused views.
            if (baseViewHolder.getLayoutPosition() == currentIndex) {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_r8));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_r8));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

}
