/*
 * Downloads one teaching file while showing its progress, then passes the file to ShareFileUtils
 * for sharing. The dialog must be built with newInstance, since that is the only place downEntity
 * is set; bindViews dismisses at once without it. bindViews binds the progress views and the exit
 * button before calling startDownload. startDownload stores the file name in SharedPrefs, builds a
 * one-item ResourceFileEn list and starts a ResourceDownloader, whose callbacks update the text
 * and bar. On success, sharing happens 200 ms later and the dialog closes.
 */
package com.pelbelor.xxxx.aphone.common.dialog

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.pelbelor.xxxx.aphone.R
import com.pelbelor.xxxx.aphone.common.entity.TeachDownLoadEntity
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment
import com.pelbelor.xxxx.aphone.common.util.ShareFileUtils
import com.pelbelor.xxxx.aphone.entity.ResourceFileEn
import com.pelbelor.xxxx.aphone.util.ResourceDownloader
import zhl.common.utils.SharedPrefs

/**
 * 教辅文件下载
 */

public class TeachFileDownLoadDialog : BaseNoTitileDialogFragment() {


    /**
     * downEntity is set only by newInstance, and downLoadUtil only by startDownload.
     */
    lateinit var downEntity: TeachDownLoadEntity
    lateinit var downLoadUtil: ResourceDownloader
    lateinit var tvPbNum: TextView
    lateinit var pbFile: ProgressBar
    lateinit var tvExit: TextView


    override fun bindViews(holder: DialogViewHolder, dialog: BaseNoTitileDialogFragment) {
        if (!this::downEntity.isInitialized) {
            // Recreated by the system without newInstance, so there is no file to download.
            this.dismissAllowingStateLoss()
            return
        }
        tvPbNum = holder.getView(R.id.tv_pb_num) as TextView
        pbFile = holder.getView(R.id.pb_file) as ProgressBar
        tvExit = holder.getView(R.id.tv_exit) as TextView
        // downLoadUtil is assigned in startDownload, which runs right after this listener is set,
        // so it exists before any tap.
        tvExit.setOnClickListener {
            this.downLoadUtil.cancelDownload()
            this.dismissAllowingStateLoss()
        }
        startDownload()
    }

    private fun startDownload() {
        // The file name is saved under the resource id as text, so id 42 stores the name under the
        // key "42".
        SharedPrefs.putString(
            mContext, downEntity.resource_url_id.toString(), downEntity
                .name
        )
        var list = mutableListOf<ResourceFileEn>()
        var rfen = ResourceFileEn()
        rfen.id = downEntity.resource_url_id
        rfen.type = 21
        rfen.url = downEntity.resource_url
        list.add(rfen)
        downLoadUtil = ResourceDownloader(
            downEntity.resource_url_id, context, list,
            object : ResourceDownloader.DownloadListener {
                override fun onDownLoadStart() {
                    tvPbNum?.text = "0%"
                    pbFile?.progress = 0
                }

                // The progress value is shown both as text and on the bar, so a value of 37 shows
                // "37%" and fills the bar to 37.
                override fun onDownLoadProgressChanged(progress: Int) {
                    tvPbNum?.text = progress.toString() + "%"
                    pbFile?.progress = progress
                }

                override fun onDownLoadSuccess() {
                    tvPbNum?.text = "下载完成"
                    pbFile?.progress = 100
                    context?.let {
                        var _con = it
                        // Sharing is posted on the progress bar with a 200 ms delay, using the
                        // context captured before the delay.
                        this@TeachFileDownLoadDialog.pbFile.postDelayed({
                            shareDownloadedFile(_con,this@TeachFileDownLoadDialog)
                        }, 200)
                    }

                }

                // A failure just closes the dialog, and a cancel does nothing because the exit
                // button already dismisses.
                override fun onDownLoadFail() {
                    this@TeachFileDownLoadDialog.dismissAllowingStateLoss()
                }

                override fun onDownLoadCancel() {
                }
            })
        downLoadUtil.startDownload(true)
    }

    /**
     * Shares the file described by the dialog's downEntity and then closes the dialog; only the
     * success callback calls it.
     */
    private fun shareDownloadedFile(_con:Context,_dia:TeachFileDownLoadDialog) {
        ShareFileUtils.shareDownloadedFile(_con, _dia.downEntity)
        _dia.dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(_downInfo: TeachDownLoadEntity): TeachFileDownLoadDialog {
            val dialog = TeachFileDownLoadDialog()
            // Back and outside touches are disabled, so the user can leave only through the exit
            // button, which cancels the download.
            dialog.setCancelable(false)
            dialog.setCancelOnTouchOutside(false)
            dialog.downEntity = _downInfo
            return dialog
        }
    }

    override fun intLayoutId(): Int {
        return R.layout.teach_download_dialog
    }


}
