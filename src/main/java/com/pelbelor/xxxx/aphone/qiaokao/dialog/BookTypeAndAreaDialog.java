/*
 * Bottom-sheet dialog that lets the user pick an area and a paper type from two four-column grids,
 * and hands both back through TypeAreaListener on commit. The starting choices arrive as fragment
 * arguments, are read in onCreate, and are written to saved state so a recreated dialog keeps
 * them. bindViews builds the grids with those choices highlighted, and observeData then fills them
 * from TypeSwitchViewModel LiveData. Taps only update the local fields and highlights; nothing is
 * reported until the commit button is pressed.
 */
package com.pelbelor.xxxx.aphone.qiaokao.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.BaseBottomDialogFragment;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.qiaokao.adapter.TypeSwitchAdapter;
import com.pelbelor.xxxx.aphone.qiaokao.entity.TypeEntity;
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.TypeSwitchViewModel;

import java.util.List;

public class BookTypeAndAreaDialog extends BaseBottomDialogFragment implements View.OnClickListener {
    private ImageView closeButton;
    private View emptySpaceView;
    private RecyclerView bookTypeList;

    private TextView commitButton;
    private TypeSwitchViewModel viewModel;

    /**
     * typeList and typeAdapter show the area list and are paired with selectedArea.
     */
    private RecyclerView typeList;
    private TypeSwitchAdapter typeAdapter;
    private TypeSwitchAdapter bookTypeAdapter;
    /**
     * selectedType goes with bookTypeAdapter and selectedArea with typeAdapter; both come from
     * arguments or saved state and must be non-null before the grids bind.
     */
    private TypeEntity selectedType;
    private TypeEntity selectedArea;
    private TextView typeLabel;
    private TextView bookTypeLabel;

    /**
     * The choices travel as arguments rather than fields, so they survive the system recreating
     * the fragment before onCreate reads them.
     */
    public static BookTypeAndAreaDialog newInstance(TypeEntity selectedBookType, TypeEntity selectedArea) {
        BookTypeAndAreaDialog typeBookSwitchDialog = new BookTypeAndAreaDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeEntity", selectedBookType);
        bundle.putSerializable("areaEntity", selectedArea);
        typeBookSwitchDialog.setArguments(bundle);

        return typeBookSwitchDialog;
    }

    private void observeData() {
        typeLabel.setText("请选择地区");
        bookTypeLabel.setText("请选择类型");
        // Observing with the dialog as lifecycle owner stops updates once it is destroyed; each
        // emission replaces the whole grid through setNewData.
        viewModel.getPaperTypes().observe(this, new Observer<List<TypeEntity>>() {
            @Override
            public void onChanged(@Nullable List<TypeEntity> gradeEntities) {
                bookTypeAdapter.setNewData(gradeEntities);
            }
        });
        viewModel.getAreaTypes().observe(this, new Observer<List<TypeEntity>>() {
            @Override
            public void onChanged(@Nullable List<TypeEntity> gradeEntities) {
                typeAdapter.setNewData(gradeEntities);
            }
        });
    }

    private TypeAreaListener listener;

    public void setListener(TypeAreaListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindViews(DialogViewHolder viewHolder, BaseBottomDialogFragment baseDialogFragment) {
        // The ViewModel is scoped to this dialog, so it outlives configuration changes but is not
        // shared with other screens.
        viewModel = ViewModelProviders.of(this).get(TypeSwitchViewModel.class);

        closeButton = viewHolder.getView(R.id.iv_top);
        closeButton.setOnClickListener(this);
        emptySpaceView = viewHolder.getView(R.id.empty_space);
        emptySpaceView.setOnClickListener(this);

        typeLabel = viewHolder.getView(R.id.tv_type);
        typeList = viewHolder.getView(R.id.rv_type);
        typeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        typeAdapter = new TypeSwitchAdapter();
        // setSelected runs before any data arrives, so onCreate must already have restored
        // selectedArea by this point.
        typeAdapter.setSelected(selectedArea);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap only records and highlights the area; the listener learns of it on commit.
                selectedArea = typeAdapter.getItem(position);
                typeAdapter.setSelected(selectedArea);

            }
        });
        typeList.setAdapter(typeAdapter);

        bookTypeLabel = viewHolder.getView(R.id.tv_type_book);
        bookTypeList = viewHolder.getView(R.id.rv_type_book);
        bookTypeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        bookTypeAdapter = new TypeSwitchAdapter();

        bookTypeAdapter.setSelected(selectedType);
        bookTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                selectedType = bookTypeAdapter.getItem(position);
                bookTypeAdapter.setSelected(selectedType);

            }
        });
        bookTypeList.setAdapter(bookTypeAdapter);

        // 提交按钮
        commitButton = viewHolder.getView(R.id.tv_commit);
        commitButton.setOnClickListener(this);
        // This is called last because the observers write into both adapters, which must exist by
        // then.
        observeData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_space:
            case R.id.iv_top:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_commit: {
                // The dialog closes first and then reports the current pair; if no listener is
                // set, the choice is dropped.
                dismissAllowingStateLoss();
                if (listener != null) {
                    // Arguments go in area-then-type order, matching TypeAreaListener.onSelected.
                    listener.onSelected( selectedArea, selectedType);
                }
                ;
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments, so taps made before recreation are kept
        // instead of reverting to the starting pair.
        Bundle bundle =savedInstanceState;
        if (bundle==null){
            bundle = getArguments();
        }
        if (bundle!=null){
            selectedType=(TypeEntity) bundle.getSerializable("typeEntity");
            selectedArea=(TypeEntity) bundle.getSerializable("areaEntity");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those in newInstance, so onCreate reads either source the same way.
        outState.putSerializable("typeEntity", selectedType);
        outState.putSerializable("areaEntity", selectedArea);
    }

    @Override
    public void onStart() {
        // Bottom placement is requested before the base onStart runs.
        setShowBottom(true);
        super.onStart();
    }

    @Override
    public int intLayoutId() {
        return R.layout.tab_book_type_switch_dialog;
    }

    public static abstract class TypeAreaListener {
        public abstract void onSelected(TypeEntity selectedArea, TypeEntity selectedType);
    }

}
