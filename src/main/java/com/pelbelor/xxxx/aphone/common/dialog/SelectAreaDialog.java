/*
 * Loads the provinces available for a stage, grade and subject through request type 760 and shows
 * them as a single-choice list in a bottom dialog. bindView wires the views, seeds
 * selectedProvince with the code passed to newInstance and a fixed all-areas label, then starts
 * the request. onSuccess hands the returned list to showAreas, which marks the entry whose code
 * matches the seed. Tapping a row makes it the selection. The commit button reports the
 * selection's code and name to OnAreaSelectedListener before dismissing, while the top view only
 * dismisses.
 */
package com.pelbelor.xxxx.aphone.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.adapter.SelectAreaAdapter;
import com.pelbelor.xxxx.aphone.common.entity.ExamPaperProvinceEntity;

import java.util.List;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

/**
 * 省份选择dialog
 */
public class SelectAreaDialog extends BaseBottomDialogFragment implements View.OnClickListener, RequestCallback {
    OnAreaSelectedListener listener;
    private RecyclerView recyclerView;
    private SelectAreaAdapter adapter;
    private TextView commitView;

    private int gradeId;
    private int stageId;
    private int subjectId;
    private String provinceCode;
    private List<ExamPaperProvinceEntity> provinces;
    /**
     * Starts as the placeholder built in bindView and is replaced by the tapped entity; commit
     * reports whatever it holds.
     */
    private ExamPaperProvinceEntity selectedProvince;

    public static SelectAreaDialog newInstance(int stageId, int gradeId, int subjectId, String provinceCode) {
        SelectAreaDialog fragment = new SelectAreaDialog();
        fragment.stageId = stageId;
        fragment.gradeId = gradeId;
        fragment.subjectId = subjectId;
        fragment.provinceCode = provinceCode;
        return fragment;
    }


    private void requestAreas(int gradeId, int stageId, int subjectId) {
        showLoading();
        // Parameters go in grade, stage, subject order, unlike newInstance, which takes stage
        // first.
        RequestInfo requestInfo = RequestFactory.create(760, gradeId, stageId, subjectId);
        executeRequest(requestInfo, this);
    }

    private void setAllSelected(List<ExamPaperProvinceEntity> data, boolean select) {
        if (data != null && data.size() > 0) {
            for (ExamPaperProvinceEntity provinceEntity : data) {
                provinceEntity.isSelect = select;
            }
        }
    }

    /**
     * Calls equals on each entity's province_code, so every entry needs a non-null code. Example:
     * a seed code "B" with entries "A", "B" and "C" flags only "B". A null or empty list leaves
     * the RecyclerView without an adapter.
     */
    private void showAreas(List<ExamPaperProvinceEntity> provinces) {
        if (provinces != null && provinces.size() > 0) {
            for (int i = 0; i < provinces.size(); i++) {
                final ExamPaperProvinceEntity provinceEntity = provinces.get(i);
                if (selectedProvince != null) {
                    if (provinceEntity.province_code.equals(selectedProvince.province_code)) {
                        provinceEntity.isSelect = true;
                    } else {
                        provinceEntity.isSelect = false;
                    }
                } else {
                    provinceEntity.isSelect = false;
                }
            }

            adapter = new SelectAreaAdapter(provinces);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clears every flag before setting the tapped one, so at most one row shows as
                    // selected, and then redraws the whole list.
                    selectedProvince = provinces.get(position);
                    setAllSelected(provinces, false);
                    provinces.get(position).isSelect = true;
                    SelectAreaDialog.this.adapter.notifyDataSetChanged();
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    public void setListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_select_area_layout;
    }

    @Override
    public void bindView(DialogViewHolder viewHolder, BaseBottomDialogFragment fragment) {
        recyclerView = (RecyclerView) viewHolder.findViewById(R.id.rv_area);
        commitView = (TextView) viewHolder.findViewById(R.id.tv_commit);
        View topView = viewHolder.findViewById(R.id.iv_top);
        commitView.setOnClickListener(this);
        topView.setOnClickListener(this);

        // If no row matches this code and the user commits without tapping, the seed's code and
        // the all-areas label are reported.
        selectedProvince = new ExamPaperProvinceEntity();
        selectedProvince.province_code = provinceCode;
        selectedProvince.province_name = "全部地区";

        requestAreas(gradeId, stageId, subjectId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_commit:
                // With no listener nothing is reported, but the dialog still dismisses.
                if (listener != null && selectedProvince != null) {
                    listener.onAreaSelected(selectedProvince.province_code, selectedProvince.province_name);
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, String s) {
        hideLoading();
        showToast(s);
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, AbsResult absResult) {
        // A false getR shows the result's message instead of a list.
        if (absResult.getR()) {
            switch (requestInfo.getRequestType()) {
                case 760:
                    hideLoading();
                    // The payload is cast to a province list without a check, so request 760 must
                    // return that type.
                    List<ExamPaperProvinceEntity> areas = (List<ExamPaperProvinceEntity>) absResult.getT();
                    provinces = areas;
                    showAreas(areas);
                    break;
            }
        } else {
            hideLoading();
            showToast(absResult.getMsg());
        }
    }

    public interface OnAreaSelectedListener {
        void onAreaSelected(String provinceCode, String provinceName);
    }
}
