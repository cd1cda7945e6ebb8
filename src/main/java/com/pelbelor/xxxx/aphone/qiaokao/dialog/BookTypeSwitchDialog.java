/*
 * Bottom-sheet dialog for choosing a type and a book type from two four-column grids, reporting
 * both to TypeBookListener when commit is pressed. newInstance writes the starting choices
 * straight into fields, and only saved state restores them after recreation. bindViews builds both
 * adapters with those choices highlighted, and observeData then fills them from the book-type and
 * type LiveData of TypeSwitchViewModel. Taps change only the local fields and highlights until
 * commit.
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
import com.pelbelor.xxxx.aphone.qiaokao.adapter.TypeBookAdapter;
import com.pelbelor.xxxx.aphone.qiaokao.adapter.TypeSwitchAdapter;
import com.pelbelor.xxxx.aphone.qiaokao.entity.BookTypeEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.TypeEntity;
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.TypeSwitchViewModel;

import java.util.List;

public class BookTypeSwitchDialog extends BaseBottomDialogFragment implements View.OnClickListener {
    private ImageView closeButton;
    private View emptySpaceView;
    private RecyclerView bookTypeList;

    private TextView commitButton;
    private TypeSwitchViewModel viewModel;

    private RecyclerView typeList;
    private TypeSwitchAdapter typeAdapter;
    private TypeBookAdapter bookTypeAdapter;
    /**
     * These hold the current choices, kept in step with the two adapters' highlights and written
     * to saved state.
     */
    private TypeEntity selectedType;
    private BookTypeEntity selectedBookType;

    /**
     * Selections are kept in plain fields, not arguments, and saved with the dialog's state so a
     * dialog rebuilt by the system keeps them. Both should be non-null, because the adapters read
     * them while binding rows.
     */
    public static BookTypeSwitchDialog newInstance(BookTypeEntity selectedBookType, TypeEntity selectedType) {
        BookTypeSwitchDialog typeBookSwitchDialog = new BookTypeSwitchDialog();
        typeBookSwitchDialog.selectedType = selectedType;
        typeBookSwitchDialog.selectedBookType = selectedBookType;
        return typeBookSwitchDialog;
    }

    private void observeData() {
        // Each emission replaces the grid's rows, and the dialog's lifecycle stops delivery once
        // it is destroyed.
        viewModel.getBookTypes().observe(this, new Observer<List<BookTypeEntity>>() {
            @Override
            public void onChanged(@Nullable List<BookTypeEntity> bookTypeEntities) {
                bookTypeAdapter.setNewData(bookTypeEntities);
            }
        });
        viewModel.getTypes().observe(this, new Observer<List<TypeEntity>>() {
            @Override
            public void onChanged(@Nullable List<TypeEntity> gradeEntities) {
                typeAdapter.setNewData(gradeEntities);
            }
        });
    }

    private TypeBookListener listener;

    public void setListener(TypeBookListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindViews(DialogViewHolder viewHolder, BaseBottomDialogFragment baseDialogFragment) {
        // The ViewModel is scoped to this fragment and kept across configuration changes.
        viewModel = ViewModelProviders.of(this).get(TypeSwitchViewModel.class);

        closeButton = viewHolder.getView(R.id.iv_top);
        closeButton.setOnClickListener(this);
        emptySpaceView = viewHolder.getView(R.id.empty_space);
        emptySpaceView.setOnClickListener(this);

        bookTypeList = viewHolder.getView(R.id.rv_type_book);
        bookTypeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        bookTypeAdapter = new TypeBookAdapter();

        // The highlight is set before any rows exist; the first setNewData from observeData then
        // draws it.
        bookTypeAdapter.setSelected(selectedBookType);
        bookTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap replaces the choice and redraws the highlight but reports nothing yet.
                selectedBookType = bookTypeAdapter.getItem(position);
                bookTypeAdapter.setSelected(selectedBookType);

            }
        });
        bookTypeList.setAdapter(bookTypeAdapter);

        typeList = viewHolder.getView(R.id.rv_type);
        typeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        typeAdapter = new TypeSwitchAdapter();
        // The type grid follows the same pattern: the starting highlight first, then taps update
        // selectedType.
        typeAdapter.setSelected(selectedType);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                selectedType = typeAdapter.getItem(position);
                typeAdapter.setSelected(selectedType);
            }
        });
        typeList.setAdapter(typeAdapter);

        // 提交按钮
        commitButton = viewHolder.getView(R.id.tv_commit);
        commitButton.setOnClickListener(this);
        // Observers are attached only after both adapters exist, because their callbacks write
        // into them.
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
                // The dialog closes before calling the listener, which gets the type first and the
                // book type second; without a listener the result is dropped.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSelected(selectedType, selectedBookType);
                }
                ;
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only saved state is read here: a fresh dialog keeps what newInstance put in the fields,
        // while a dialog the system recreates has lost those fields and depends on
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            selectedType = (TypeEntity) savedInstanceState.getSerializable("typeEntity");
            selectedBookType = (BookTypeEntity) savedInstanceState.getSerializable("bookTypeEntity");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or a recreated dialog starts with null
        // choices.
        outState.putSerializable("typeEntity", selectedType);
        outState.putSerializable("bookTypeEntity", selectedBookType);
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

    /**
     * Callers subclass this to receive the committed pair.
     */
    public static abstract class TypeBookListener {
        public abstract void onSelected(TypeEntity type, BookTypeEntity bookType);
    }

}
