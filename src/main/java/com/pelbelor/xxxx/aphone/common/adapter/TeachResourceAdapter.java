/*
 * Lists downloadable teaching resources, each with a file-type icon, its name, a badge whose
 * visibility follows lock, and a download button. Pressing the button reads the bound entity from
 * the button's tag, reports its resource_url_id through EventReporter before any permission check,
 * and starts TeachDownloadManager only when DataPermissionChecker.hasPermission returns true for
 * the entity's lock and period and the English subject id.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.TeachDownLoadEntity;
import com.pelbelor.xxxx.aphone.data.DataPermissionChecker;
import com.pelbelor.xxxx.aphone.download.teach.TeachDownloadManager;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;
import com.pelbelor.xxxx.aphone.ui.ToastUtil;
import com.pelbelor.xxxx.aphone.util.EventReporter;

import zhl.common.utils.ClickUtil;

public class TeachResourceAdapter extends BaseQuickAdapter<TeachDownLoadEntity, BaseViewHolder> {

    public TeachResourceAdapter() {
        // Only the row layout is given; the base adapter starts without data.
        super(R.layout.assistant_resource_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachDownLoadEntity item) {
        ImageView iconTypeIV = helper.getView(R.id.iv_source_img);
        // Every resource_type other than 2, including unknown values, gets the word icon; only 2
        // gets the pdf icon.
        if (item.resource_type != 2) {//word
            iconTypeIV.setImageResource(R.drawable.teach_resource_word);
        } else {//pdf
            iconTypeIV.setImageResource(R.drawable.teach_resource_pdf);
        }

        helper.setText(R.id.tv_source_name, item.name);

        ImageView ivVip = helper.getView(R.id.iv_source_vip);
        // Lock values 0 and 1 hide the badge with INVISIBLE, which keeps its space so the row does
        // not shift; any other value shows it.
        if (item.lock == 1 || item.lock == 0) {
            ivVip.setVisibility(View.INVISIBLE);
        } else {
            ivVip.setVisibility(View.VISIBLE);
        }

        TextView tvDownload = helper.getView(R.id.tv_download);
        // The item is stored as the button's tag so the click handler reads the entity from the
        // view it receives.
        tvDownload.setTag(item);
        tvDownload.setOnClickListener(new View.OnClickListener() {//下载
            @Override
            public void onClick(View v) {
                // The click is dropped when ClickUtil.isFastClick returns true for this view id
                // with 500L.
                if (ClickUtil.isFastClick(v.getId(), 500L)) {
                    return;
                }
                final TeachDownLoadEntity teachDownLoadEntity = (TeachDownLoadEntity) v.getTag();
                // A button without a tag shows a toast and returns before anything is reported or
                // downloaded.
                if (teachDownLoadEntity == null) {
                    ToastUtil.show(mContext, "下载资源不存在");
                    return;
                }
                //下载计数
                EventReporter.reportResource(teachDownLoadEntity.resource_url_id);
                //检查权限
                if (DataPermissionChecker.hasPermission(mContext,
                        teachDownLoadEntity.lock, teachDownLoadEntity.period, SubjectEnum.ENGLISH.getSubjectId(), "")) {//有权限
                    //执行下载
                    TeachDownloadManager.startDownload(mContext, teachDownLoadEntity);
                }
            }
        });
    }
}
