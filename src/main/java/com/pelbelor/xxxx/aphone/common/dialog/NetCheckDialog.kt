/*
 * Shows a dialog with two choices, exit or continue downloading, and reports the choice through an
 * OnActionListener. The caller builds it with newInstance and sets a listener. bindViews wires the
 * two text views so that each tap calls the listener, if one is set, and then dismisses the
 * dialog.
 */
package com.pelbelor.xxxx.aphone.common.dialog

import android.widget.TextView
import com.pelbelor.xxxx.aphone.R
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment

/***************************************
 *
 * 网络检查提示 - 退出或继续下载
 ***************************************/

public class NetCheckDialog : BaseNoTitileDialogFragment() {


    /**
     * Exactly one method is called per tap, always before the dialog is dismissed.
     */
    interface OnActionListener {
        fun onExit()
        fun onDownload()
    }

    var listener: OnActionListener? = null

    lateinit var tvExit: TextView
    lateinit var tvDownLoad: TextView

    fun setOnActionListener(listener: OnActionListener) {
        this.listener = listener
    }


    override fun bindViews(holder: DialogViewHolder, dialog: BaseNoTitileDialogFragment) {
        tvExit = holder.getView(R.id.tv_exit) as TextView
        tvDownLoad = holder.getView(R.id.tv_download) as TextView

        // dismissAllowingStateLoss closes the dialog even after the host has saved its state.
        tvExit.setOnClickListener {
            this.listener?.onExit()
            this.dismissAllowingStateLoss()
        }
        tvDownLoad.setOnClickListener {
            this.listener?.onDownload()
            this.dismissAllowingStateLoss()
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(): NetCheckDialog {
            val dialog = NetCheckDialog()
            // Closing the dialog with back or an outside touch calls neither listener method.
            dialog.setCancelable(true)
            dialog.setCancelOnTouchOutside(true)
            return dialog
        }
    }

    override fun intLayoutId(): Int {
        return R.layout.net_check_dialog
    }


}
