/*
 * Non-cancelable dialog that lets the user pick one of three counts (10, 20 or 30) and reports the
 * pick through OnChoiceListener when print or download is tapped. newInstance builds it and calls
 * setCancelable(false) and setOutCancel(false). convertView binds the views of the layout named by
 * intLayoutId and wires every click. selectedOption is the shared state: the three check images
 * update it, and the print and download buttons read it. Picking an option recolors the labels and
 * slides an indicator image under the chosen one. The print button, the download button and the
 * exit image all close the dialog with dismissAllowingStateLoss.
 */
package com.pelbelor.xxxx.aphone.math.dialog

import android.animation.ObjectAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelbelor.xxxx.aphone.R
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment
import com.pelbelor.xxxx.aphone.util.DensityUtil

class MathChooseTMdialog : BaseNoTitileDialogFragment() {
    /** 打印 */
    lateinit var tvPrint: TextView
    /** 下载 */
    lateinit var tvDownLoad: TextView
    lateinit var tvNum10: TextView
    lateinit var tvNum20: TextView
    lateinit var tvNum30: TextView
    lateinit var ivCheckLeft: ImageView
    lateinit var ivCheckCenter: ImageView
    lateinit var ivCheckRight: ImageView
    lateinit var ivMoveIndicator: ImageView
    lateinit var ivExit: ImageView

    var listener: OnChoiceListener? = null

    /**
     * Starts at option10, so tapping the left check does nothing until another option has been
     * picked.
     */
    var selectedOption = option10

    companion object {

        /**
         * These values are compared against selectedOption and passed to the listener as the
         * chosen count. Because they are vars, changing them at runtime changes both.
         */
        var option10 = 10
        var option20 = 20
        var option30 = 30

        /** Indicator offset per option, in dp */
        var slideUnit: Float = 113.0f

        @JvmStatic
        fun newInstance() :MathChooseTMdialog{
            val mdialog = MathChooseTMdialog()
            mdialog.setCancelable(false);
            mdialog.setOutCancel(false)
            return mdialog
        }
    }
    interface OnChoiceListener {
        fun onPrint(selectedOption: Int)

        fun onDownload(selectedOption: Int)
    }

    fun setOnChoiceListener(listener: OnChoiceListener) {
        this.listener = listener
    }

    override fun intLayoutId(): Int {
        return R.layout.math_check_tm_dialog
    }

    override fun convertView(holder: DialogViewHolder, dialog: BaseNoTitileDialogFragment) {
        tvPrint = holder.getView(R.id.tv_print) as TextView
        tvDownLoad = holder.getView(R.id.tv_download) as TextView
        tvNum10 = holder.getView(R.id.tv_num_10) as TextView
        tvNum20 = holder.getView(R.id.tv_num_20) as TextView
        tvNum30 = holder.getView(R.id.tv_num_30) as TextView
        ivCheckLeft = holder.getView(R.id.iv_check_left) as ImageView
        ivCheckCenter = holder.getView(R.id.iv_check_center) as ImageView
        ivCheckRight = holder.getView(R.id.iv_check_right) as ImageView
        ivMoveIndicator = holder.getView(R.id.iv_move_indicator) as ImageView
        ivExit = holder.getView(R.id.iv_exit) as ImageView
        tvPrint = holder.getView(R.id.tv_print) as TextView

        // The listener is notified before the dismiss. With no listener set, the tap only closes
        // the dialog.
        tvPrint.setOnClickListener {
            listener?.onPrint(selectedOption)
            dismissAllowingStateLoss()
        }
        tvDownLoad.setOnClickListener {
            listener?.onDownload(selectedOption)
            dismissAllowingStateLoss()
        }
        // Each check handler returns early if its option is already selected, so repeat taps don't
        // restart the animation. Otherwise it resets all label colors, highlights one label, moves
        // the indicator and then records the option.
        ivCheckLeft.setOnClickListener {
            if (selectedOption != option10) {
                resetTextColors()
                tvNum10.setTextColor(ContextCompat.getColor(mContext, R.color.color_6CCD50))
                animateIndicator(0f)
                selectedOption = option10
            }
        }
        ivCheckCenter.setOnClickListener {
            if (selectedOption != option20) {
                resetTextColors()
                tvNum20.setTextColor(ContextCompat.getColor(mContext, R.color.color_6CCD50))
                // Offsets are absolute translationX targets, not steps. With slideUnit 113 dp, the
                // center target is 113 dp and the right target is 226 dp, each converted to
                // pixels. The left target is 0.
                animateIndicator(DensityUtil.dp2px(mContext, slideUnit).toFloat())
                selectedOption = option20
            }
        }
        ivCheckRight.setOnClickListener {
            if (selectedOption != option30) {
                resetTextColors()
                tvNum30.setTextColor(ContextCompat.getColor(mContext, R.color.color_6CCD50))
                animateIndicator(DensityUtil.dp2px(mContext, slideUnit*2).toFloat())
                selectedOption = option30
            }
        }
        ivExit.setOnClickListener {
            dismissAllowingStateLoss()
        }



    }
    /**
     * All three labels return to the neutral color, so only the label colored afterwards stays
     * highlighted.
     */
    private fun resetTextColors() {
        tvNum10.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
        tvNum20.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
        tvNum30.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
    }
    private fun animateIndicator(x: Float) {
        // With a single value, the animator runs from the indicator's current translationX to x. A
        // tap during a running slide starts from wherever the indicator is at that moment.
        val animator = ObjectAnimator.ofFloat(ivMoveIndicator, "translationX", x)
        animator.duration = 500
        animator.start()
    }

}
