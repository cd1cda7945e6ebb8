/*
 * Shows one subject's review papers as a paged list, with a sort-by-time toggle and an edit mode
 * for deleting papers in bulk. The subject comes from the "KEY_FIRST" extra or from saved state.
 * loadData turns the subject id, sort order, page number and page size into a ReqPaperList request
 * for the view model. The paperListData observer then passes each result through showPaperList to
 * the base onDataLoaded. In edit mode, taps check rows instead of opening papers; delete submits
 * the checked ids, and onDeleteDone runs only on a successful submit. editMode and sortOrder are
 * shared by the click handlers, loadData and the edit helpers; restorePaper must run before init,
 * because the title and listeners read paper.
 */
package com.pelbelor.xxxx.aphone.common.activity.wrongbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.adapter.ReviewPaperListAdapter;
import com.pelbelor.xxxx.aphone.common.base.QKBaseActivity;
import com.pelbelor.xxxx.aphone.common.entity.ComDialog;
import com.pelbelor.xxxx.aphone.common.entity.ReqPaperList;
import com.pelbelor.xxxx.aphone.common.entity.ReviewPaperItem;
import com.pelbelor.xxxx.aphone.common.entity.RspWrongBookEntity;
import com.pelbelor.xxxx.aphone.common.ui.CommonCenterDialog;
import com.pelbelor.xxxx.aphone.common.util.PrintHelper;
import com.pelbelor.xxxx.aphone.common.viewmodel.Resource;
import com.pelbelor.xxxx.aphone.common.viewmodel.ReviewPaperListViewModel;
import com.pelbelor.xxxx.aphone.databinding.MeReviewPaperListActivityBinding;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.utils.ClickUtil;

public class ReviewPaperListActivity extends QKBaseActivity {

    /**
     * loadData maps SORT_ASC to request order 0 and SORT_DESC to order 1; the list starts
     * ascending.
     */
    private static final int SORT_ASC = 1;
    private static final int SORT_DESC = 2;
    private int sortOrder = SORT_ASC;

    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;

    /**
     * Decides whether an item tap toggles its check or opens the paper.
     */
    private int editMode = MODE_NORMAL;

    private ReviewPaperListViewModel viewModel;
    /**
     * The same instance is stored in the base class's adapter field by setupList; this typed copy
     * is used for the selection calls.
     */
    private ReviewPaperListAdapter adapter2;
    private MeReviewPaperListActivityBinding binding;


    /**
     * Supplies subject_id for requests and links, and subject_name for the title.
     */
    private RspWrongBookEntity.ReviewPaper paper;

    /**
     * Saved state is checked first so a recreated screen keeps its subject, then the intent
     * extras; start() and onSaveInstanceState both write the "KEY_FIRST" key read here.
     */
    private void restorePaper(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            paper = savedInstanceState.getParcelable("KEY_FIRST");
        } else if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            paper = bundle.getParcelable("KEY_FIRST");
        } else {
            paper = new RspWrongBookEntity.ReviewPaper();
        }
    }

    private void init() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.me_review_paper_list_activity, null, false);
        setContentView(binding.getRoot());

        // Reads paper, so restorePaper has to have run already.
        String title = paper.subject_name + "复习试卷";
        setTitleText(title);

        observeViewModel();
        setupList();

        initLoadingLayout();
    }

    // 展示试卷列表
    private void showPaperList(List<ReviewPaperItem> list) {
        hideLoadingLayout();

        // The edit entry and the order control are touched only when the base loadMode is 1; in
        // any other mode the list goes straight to onDataLoaded.
        if (loadMode == 1) {
            if (list.size() == 0) {
                hideEditEntry();
            } else {
                showEditEntry();
                if (binding.viewTimeOrder.getVisibility() != View.VISIBLE)
                    binding.viewTimeOrder.setVisibility(View.VISIBLE);
            }
        }


        onDataLoaded(list);
    }

    /**
     * Collects paper_id from every checked row in adapter order. The loading dialog stays up until
     * the submitResultData observer dismisses it.
     */
    private void deleteSelected() {
        showLoadingDialog();

        List<Integer> ids = new ArrayList<>();
        for (ReviewPaperItem item : adapter2.getData()) {
            if (item.isChecked) {
                ids.add(item.paper_id);
            }
        }

        viewModel.submitPapers(ids);
    }

    /**
     * Removes the checked rows locally instead of reloading, then refreshes the counter before
     * leaving edit mode.
     */
    private void onDeleteDone() {
        adapter2.removeChecked();
        updateSelectedCount();
        // If every row was deleted, an empty list is handed to onDataLoaded, and the edit entry
        // and order control are hidden.
        if (adapter2.getData().size() == 0) {
            onDataLoaded(new ArrayList<>());
            exitEditMode();
            hideEditEntry();
        } else {
            // Resets the label to "编辑", because the title listener in showEditEntry picks its
            // action from this exact text.
            titleRightText.setText("编辑");
            exitEditMode();
        }
    }

    /**
     * Switching to descending shows ic_paper_time_up, and switching to ascending shows
     * ic_paper_time_down. setBounds is needed because setCompoundDrawables draws nothing without
     * bounds. The next loadData reads the new sortOrder.
     */
    private void toggleTimeOrder() {
        // 切换排序
        if (sortOrder == SORT_ASC) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_paper_time_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvTimeOrder.setCompoundDrawables(null, null, drawable, null);
            sortOrder = SORT_DESC;
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_paper_time_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvTimeOrder.setCompoundDrawables(null, null, drawable, null);
            sortOrder = SORT_ASC;
        }
        autoRefresh();
    }

    /**
     * Undoes enterEditMode: clears all checks, hides the delete bar, drops the reserved bottom
     * margin and re-enables pull-to-refresh. It leaves the title text to the caller.
     */
    private void exitEditMode() {
        adapter2.setSelectMode(false);
        adapter2.deselectAll();
        binding.viewFunDelete.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.viewRvContent.getLayoutParams();
        lp.bottomMargin = ClickUtil.dp2px(this.getApplicationContext(), 0);
        binding.viewRvContent.setLayoutParams(lp);
        swipeRefreshLayout.setEnabled(true);
        editMode = MODE_NORMAL;
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(ReviewPaperListViewModel.class);
        // Failures reported by the view model go to the base onLoadFailed.
        viewModel.getMessageData().observe(this, new Observer<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                onLoadFailed(resource);
            }
        });

        viewModel.paperListData.observe(this, new Observer<List<ReviewPaperItem>>() {
            @Override
            public void onChanged(List<ReviewPaperItem> reviewPaperItems) {
                showPaperList(reviewPaperItems);
            }
        });

        // The loading dialog is dismissed in both branches. On failure, the checks and edit mode
        // are kept and the message is toasted.
        viewModel.submitResultData.observe(this, new Observer<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                if (resource.status == Resource.Status.SUCCESS) {
                    dismissLoadingDialog();
                    onDeleteDone();
                } else {
                    dismissLoadingDialog();
                    toast(resource.message);
                }
            }
        });

    }

    /**
     * initViews runs before recyclerView and the adapter field are used below.
     */
    private void setupList() {
        initViews();
        adapter2 = new ReviewPaperListAdapter();
        adapter = adapter2;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReviewPaperItem item = ((ReviewPaperListAdapter) adapter).getItem(position);

                // In edit mode a tap only flips the checked flag and updates the counter; it never
                // opens the paper.
                if (editMode == MODE_EDIT) {
                    item.isChecked = !item.isChecked;
                    adapter2.onItemCheckChanged(item.isChecked, position);
                    updateSelectedCount();
                    return;
                }

                try {
                    // URLEncoder turns spaces into "+", so they are rewritten as "%20"; for
                    // example "Unit 1" becomes "Unit%201".
                    String encodeName = URLEncoder.encode(item.name, "utf-8")
                            .replaceAll("\\+", "%20");
                    PrintHelper.openReviewPaper(ReviewPaperListActivity.this,
                            item.paper_id,
                            encodeName, String.valueOf(paper.subject_id));
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, the error is only logged and nothing opens.
                    e.printStackTrace();
                }
            }
        });

        initLoadMore();

        // Inflated against the list's parent for layout params, but not attached (false).
        emptyView = getLayoutInflater().inflate(R.layout.review_paper_list_empty_layout,
                (ViewGroup) recyclerView.getParent(), false);
        View tvDo = emptyView.findViewById(R.id.tv_do);
        // The empty-state button opens the subject itself.
        tvDo.setOnClickListener(v -> {
            PrintHelper.openSubject(this, paper.subject_id, paper.subject_name);
        });
    }

    private void showCheckAllChecked() {
        binding.imgCheckAll.setImageResource(R.drawable.ic_box_paer_checked);
    }

    private void showCheckAllUnchecked() {
        binding.imgCheckAll.setImageResource(R.drawable.ic_box_paer_nomal);
    }

    /**
     * The label shows the checked count, e.g. "已选（3）". The check-all icon shows as checked when
     * the count equals the row count, which also holds when both are 0.
     */
    private void updateSelectedCount() {
        String text = "已选（" + adapter2.getCheckedCount() + "）";
        binding.boxAll.setText(text);

        if (adapter2.getCheckedCount() == adapter2.getData().size()) {
            showCheckAllChecked();
        } else {
            showCheckAllUnchecked();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the context is not a BaseActivity, since Android needs
     * a new task to start an activity from a non-activity context.
     */
    public static void start(Context context, RspWrongBookEntity.ReviewPaper item) {
        Intent intent = new Intent(context, ReviewPaperListActivity.class);
        if (!(context instanceof BaseActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("KEY_FIRST", item);
        context.startActivity(intent);
    }

    /**
     * Only the right button goes on to delete; the left one just closes the dialog.
     */
    private void showDeleteConfirm() {
        ComDialog dialogEntity = new ComDialog();
        dialogEntity.title = "温馨提示";
        dialogEntity.content = "确认要删除试卷吗？";
        dialogEntity.left = "取消";
        dialogEntity.right = "确定";
        CommonCenterDialog commonMiddleDialog = CommonCenterDialog.newInstance(dialogEntity);
        commonMiddleDialog.setOnButtonClickListener(new CommonCenterDialog.OnChoiceListener() {
            @Override
            public void onButtonClick(View v, DialogFragment dlg) {
                if (v.getId() == R.id.tv_left) {
                    dlg.dismiss();
                } else if (v.getId() == R.id.tv_right) {
                    dlg.dismiss();
                    deleteSelected();
                }
            }
        });
        commonMiddleDialog.show(getSupportFragmentManager());
    }

    /**
     * Reserves 60dp under the list for the delete bar and disables pull-to-refresh while rows are
     * checked. The trailing showCheckAllUnchecked overrides updateSelectedCount, so an empty list,
     * where 0 equals 0, still starts with the check-all icon unchecked.
     */
    private void enterEditMode() {
        adapter2.setSelectMode(true);
        // Rebinds every row so it draws in select mode.
        adapter2.notifyDataSetChanged();
        binding.viewFunDelete.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.viewRvContent.getLayoutParams();

        lp.bottomMargin = ClickUtil.dp2px(this.getApplicationContext(), 60);
        binding.viewRvContent.setLayoutParams(lp);
        swipeRefreshLayout.setEnabled(false);
        editMode = MODE_EDIT;
        updateSelectedCount();
        showCheckAllUnchecked();
    }

    /**
     * The title button becomes INVISIBLE, keeping its space, while the order control is GONE.
     */
    private void hideEditEntry() {
        if (titleRightText.getVisibility() == View.VISIBLE)
            titleRightText.setVisibility(View.INVISIBLE);
        if (binding.viewTimeOrder.getVisibility() == View.VISIBLE)
            binding.viewTimeOrder.setVisibility(View.GONE);
    }

    /**
     * Runs for each non-empty result shown with loadMode 1. It leaves any active edit mode so old
     * checks don't carry over, and re-installs the title listener each time.
     */
    private void showEditEntry() {
        if (titleRightText.getVisibility() != View.VISIBLE)
            titleRightText.setVisibility(View.VISIBLE);
        if (editMode == MODE_EDIT)
            exitEditMode();
        titleRightText.setText("编辑");
        titleRightText.setOnClickListener(v -> {
            // The current label picks the action: "编辑" enters edit mode and switches the label to
            // "取消"; anything else exits.
            if (titleRightText.getText().equals("编辑")) {
                enterEditMode();
                titleRightText.setText("取消");
            } else {
                exitEditMode();
                titleRightText.setText("编辑");
            }
        });
    }

    ///////////////
    /// 界面生命周期
    ///////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showTitleLine = false;
        super.onCreate(savedInstanceState);
        // Must precede init, which reads paper.
        restorePaper(savedInstanceState);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is asked for again each time the screen returns to the foreground.
        autoRefresh();
    }

    @Override
    protected void loadData() {
        ReqPaperList req = new ReqPaperList();
        req.subject_id = paper.subject_id;
        if (sortOrder == SORT_ASC) {
            req.order = 0;
        } else {
            req.order = 1;
        }
        // Paging comes from the base class's loadCount and pageSize.
        req.page_no = loadCount;
        req.page_size = pageSize;
        viewModel.loadPaperList(req);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under the key restorePaper reads on recreation.
        outState.putParcelable("KEY_FIRST", paper);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_time_order) {
            toggleTimeOrder();
            return;
        }

        if (v.getId() == R.id.tv_delete) {
            // Deleting with nothing checked only shows a toast.
            if (adapter2.getCheckedCount() == 0) {
                toast("请选择要删除的内容");
                return;
            }
            showDeleteConfirm();
            return;
        }

        if (v.getId() == R.id.img_check_all) {
            // Check-all selects everything unless every row is already checked, in which case it
            // clears all.
            if (adapter2.getCheckedCount() != adapter2.getData().size()) {
                adapter2.selectAll();
            } else {
                adapter2.deselectAll();
            }
            updateSelectedCount();
        }
    }

    @Override
    protected void onErrorRetry() {
        // A retry reloads through the same path as onResume.
        super.onErrorRetry();
        autoRefresh();
    }
}
