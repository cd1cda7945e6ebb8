/*
 * Shows a grid of function icons in a dialog. When vertical it is a four-column sheet pinned to
 * the bottom; otherwise it is a five-column box centred on screen. newInstance keeps the list,
 * listener and orientation in plain fields. onCreateDialog builds the dialog once, injects the
 * annotated views from its window, then fills the grid and wires the close button. Tapping an icon
 * closes the dialog and passes that icon's bean to the listener, while the close button only
 * dismisses.
 */
package com.pelbelor.xxxx.aphone.chinese.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.adapter.TopIconItemAdapter;
import com.pelbelor.xxxx.aphone.common.entity.IconDetail3Bean;

import java.util.List;

import zhl.common.base.BaseDialogFragment;
import zhl.common.utils.ClickUtil;

/**
 * PPT 功能图标显示 dialog
 */
public class PPTFunctionDialog extends BaseDialogFragment {

    @ViewInject(R.id.rv_icon_circle)
    private RecyclerView iconRecycler;
    @ViewInject(R.id.iv_close)
    private ImageView closeView;

    private List<IconDetail3Bean.DetailBean> iconList;
    private boolean vertical;
    private OnIconClickListener itemClickListener;

    /**
     * The arguments live in fields rather than a Bundle, so they exist only on this instance and
     * are not restored if the system recreates the fragment.
     */
    public static PPTFunctionDialog newInstance(boolean vertical, OnIconClickListener itemClickListener, List<IconDetail3Bean.DetailBean> iconList) {
        PPTFunctionDialog dialog = new PPTFunctionDialog();
        dialog.itemClickListener = itemClickListener;
        dialog.iconList = iconList;
        dialog.vertical = vertical;
        return dialog;
    }

    public interface OnIconClickListener {
        void onIconClick(IconDetail3Bean.DetailBean bean);
    }

    private Dialog dialog;

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this handler, and any other id falls through
        // without effect.
        switch (v.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is cached, so a repeat call returns the same instance with its views already
        // bound instead of inflating again.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.dim_dialog);
            if (vertical) {
                dialog.setContentView(R.layout.ppt_function_vertical_dialog);
            } else {
                dialog.setContentView(R.layout.ppt_function_dialog);
            }
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                if (vertical) {
                    window.setGravity(Gravity.BOTTOM);
                } else {
                    window.setGravity(Gravity.CENTER);
                }
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Injection must come before initRecyclerView and bindListeners, because both use
                // iconRecycler and closeView. If there is no window, neither step runs.
                ViewUtils.inject(this, window.getDecorView());
                initRecyclerView();
                bindListeners();
            }
        }
        return dialog;
    }

    @Override
    public void bindListeners() {
        closeView.setOnClickListener(this);
    }

    @Override
    public void initRecyclerView() {
        // The vertical sheet uses four columns, and the centred box uses five.
        int spanCout = 5;
        if (vertical) {
            spanCout = 4;
        }
        GridLayoutManager manager = new GridLayoutManager(context, spanCout);
        iconRecycler.setFocusableInTouchMode(false);
        iconRecycler.setNestedScrollingEnabled(false);
        iconRecycler.setLayoutManager(manager);
        BaseQuickAdapter<IconDetail3Bean.DetailBean, BaseViewHolder> mAdapter = new TopIconItemAdapter(R.layout.icon_item_circle_sync, iconList);
        iconRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Every tap dismisses the dialog. The listener is called only when it is set and
                // ClickUtil.isFastClick does not flag this view id within its 1000 ms window. The
                // bean is read from iconList at the tapped position.
                dismissAllowingStateLoss();
                if (itemClickListener != null && !ClickUtil.isFastClick(view.getId(), 1000L)) {
                    itemClickListener.onIconClick(iconList.get(position));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A system-recreated instance carries neither the list nor the listener, so it is closed
        // instead of being shown empty.
        if (iconList == null && itemClickListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(FragmentActivity activity) {
        super.onAttach(activity);
    }
}
