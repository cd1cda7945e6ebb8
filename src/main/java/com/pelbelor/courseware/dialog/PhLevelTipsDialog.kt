/*
 * Builds a small tips dialog in code: a vertical layout holding one line of text and one button.
 * Pressing the button stores a flag through PPTSharedPreferencesUtil and then dismisses. Closing
 * the dialog any other way stores nothing. show attaches it under the fixed TAG.
 */
package com.pelbelor.courseware.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelbelor.courseware.util.PPTSharedPreferencesUtil

/** Tips of the lever scene; "知道了" keeps it from showing again. */
class PhLevelTipsDialog : DialogFragment() {
    companion object {
        const val TAG = "PhLevelTipsDialog"

        @JvmStatic
        fun instance(): PhLevelTipsDialog = PhLevelTipsDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(context).apply { text = "拖动钩码挂到杠杆上，观察杠杆的平衡" })
        layout.addView(Button(context).apply {
            text = "知道了"
            setOnClickListener {
                // The flag is written before dismiss, so it is stored even though the dialog
                // closes at once.
                PPTSharedPreferencesUtil.setPhLevelTipsKnow(context, true)
                dismiss()
            }
        })
        return Dialog(context).apply { setContentView(layout) }
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }
}
