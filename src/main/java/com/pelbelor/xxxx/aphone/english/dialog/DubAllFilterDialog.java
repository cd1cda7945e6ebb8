/*
 * Shows a bottom dialog with two four-column grids of filter options, one for time scope and one
 * for degree, and reports the chosen pair when the commit view is tapped. The current choice
 * arrives as a serialized SelectBean in the arguments. bindView copies its two keys into
 * selectedTimeScope and selectedDegree, and those keys set the first highlight in each grid's
 * MyAdapter. A tap on a grid cell overwrites the matching field and redraws that grid, so the
 * fields hold exactly what the commit tap sends to OnFilterConfirmListener.
 */
package com.pelbelor.xxxx.aphone.english.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.BaseBottomDialogFragment;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.summer.entity.FilterEntity;

public class DubAllFilterDialog extends BaseBottomDialogFragment {


    RecyclerView durationRecyclerView;
    RecyclerView degreeRecyclerView;

    MyAdapter durationAdapter;
    MyAdapter degreeAdapter;
    /**
     * Created in onCreate. bindView reads both option lists from it, so it must already be set
     * when bindView runs.
     */
    FilterEntity filterData;

    /**
     * Key of the current time-scope pick. It starts from the argument bean, is replaced on each
     * grid tap, and is passed to onConfirm.
     */
    private int selectedTimeScope;
    private int selectedDegree;
    FilterEntity.SelectBean selectedBean;
    TextView commitView;

    /**
     * The bean is stored under the "data" key and read back with the same key in bindView.
     * bindView reads its fields directly, so it must not be null.
     */
    public static DubAllFilterDialog newInstance(FilterEntity.SelectBean filterData) {
        DubAllFilterDialog dialog = new DubAllFilterDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", filterData); //此处只传过来一个当前的筛选条件
        dialog.setArguments(bundle);
        return dialog;
    }


    private OnFilterConfirmListener confirmListener;


    public void setConfirmListener(OnFilterConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseBottomDialogFragment dialog) {
        FilterEntity.SelectBean selectBean = (FilterEntity.SelectBean) getArguments().getSerializable("data");
        selectedBean = selectBean;
        selectedTimeScope = selectBean.time_scope;
        selectedDegree = selectBean.degree;
        durationRecyclerView = (RecyclerView) holder.findViewById(R.id.duration_recyclerView);
        degreeRecyclerView = (RecyclerView) holder.findViewById(R.id.degree_recyclerView);
        commitView = (TextView) holder.findViewById(R.id.tv_commit);

        // The adapter is built with the initial key, so the preselected cell is highlighted on
        // first draw, before any tap.
        durationAdapter = new MyAdapter(selectedTimeScope);
        durationRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        durationRecyclerView.setAdapter(durationAdapter);
        durationAdapter.setNewData(filterData.getTime_scope_list());
        durationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped item's key rather than its position, because both the listener
                // and MyAdapter work with keys. For example, tapping position 2 whose key is 30
                // sets selectedTimeScope to 30.
                DubAllFilterDialog.this.selectedTimeScope = durationAdapter.getData().get(position).key;
                durationAdapter.setSelectedKey(selectedTimeScope);
                // A full refresh is needed because both the previously highlighted cell and the
                // new one must be redrawn.
                durationAdapter.notifyDataSetChanged();

            }
        });


        degreeAdapter = new MyAdapter(selectedDegree);
        degreeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        degreeRecyclerView.setAdapter(degreeAdapter);
        degreeAdapter.setNewData(filterData.getDegree_list());
        degreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same key-based update as the time-scope grid, applied to the degree field and
                // adapter.
                selectedDegree = degreeAdapter.getData().get(position).key;
                degreeAdapter.setSelectedKey(selectedDegree);
                degreeAdapter.notifyDataSetChanged();
            }
        });



        // The listener is optional; without one the tap only dismisses. Allowing state loss lets
        // the tap close the dialog even after the host has saved its state.
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(selectedTimeScope, selectedDegree);
                }
                dismissAllowingStateLoss();
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterData = new FilterEntity();
    }

    @Override
    public void onStart() {
        setFullScreen(true);
        super.onStart();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_dub_all_filter;
    }


    /**
     * Receives the two keys held at the moment of the commit tap, in time-scope, degree order.
     */
    public interface OnFilterConfirmListener {
        void onConfirm(int selectedTimeScope, int selectedDegree);
    }


    /**
     * Inner adapter used for both grids. Each instance keeps its own selectedKey, so the two grids
     * highlight independently.
     */
    public class MyAdapter extends BaseQuickAdapter<FilterEntity.ItemBean, BaseViewHolder> {


        /**
         * Compared with each item's key in convert, and every item whose key equals it is drawn
         * highlighted.
         */
        private int selectedKey;

        public MyAdapter(int selectedKey) {
            super(R.layout.popup_dub_filter_item);
            this.selectedKey = selectedKey;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FilterEntity.ItemBean itemBean) {
            TextView textView = (TextView) baseViewHolder.itemView;
            textView.setText(itemBean.value);
            // Both branches set background, text colour and typeface because RecyclerView reuses
            // item views, and a reused view would otherwise keep its earlier styling.
            if (itemBean.key == selectedKey) {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_r8));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_r8));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        /**
         * Only stores the key. Callers must refresh the adapter afterwards for the change to show.
         */
        public void setSelectedKey(int selectedKey) {
            this.selectedKey = selectedKey;
        }
    }

}
