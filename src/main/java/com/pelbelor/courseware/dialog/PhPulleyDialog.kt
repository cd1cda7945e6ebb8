/*
 * Builds a settings dialog in code and reports the choice through a listener. instance packs the
 * current values into the fragment's arguments, which the fragment keeps across recreation.
 * onCreateDialog reads them back and fills a checkbox and a number field. The confirm button
 * passes the checkbox state and a weight to the listener, then dismisses. A negative weight hides
 * the field and is handed back unchanged.
 */
package com.pelbelor.courseware.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Settings of a pulley scene: show the height lines, and the pulley's own weight (hidden when
 * the scene passes a negative weight, as the fixed pulley does).
 */
class PhPulleyDialog : DialogFragment() {
    companion object {
        const val TAG = "PhPulleyDialog"
        private const val KEY_SHOW_HEIGHT_LINE = "showHeightLine"
        private const val KEY_WEIGHT = "weight"

        @JvmStatic
        fun instance(showHeightLine: Boolean, weight: Float): PhPulleyDialog = PhPulleyDialog().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_SHOW_HEIGHT_LINE, showHeightLine)
                putFloat(KEY_WEIGHT, weight)
            }
        }
    }

    private var listener: ((showHeightLine: Boolean, weight: Float) -> Unit)? = null

    fun setListener(listener: (showHeightLine: Boolean, weight: Float) -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Missing arguments or a missing key both read as -1, which the rest of the dialog treats
        // as no editable weight.
        val weight = arguments?.getFloat(KEY_WEIGHT, -1f) ?: -1f
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val heightLine = CheckBox(context).apply {
            text = "显示高度线"
            isChecked = arguments?.getBoolean(KEY_SHOW_HEIGHT_LINE) ?: false
        }
        val weightInput = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            setText(weight.toString())
            // The field is still created and filled while hidden, so the confirm handler can
            // reference it either way.
            visibility = if (weight < 0) View.GONE else View.VISIBLE
        }
        layout.addView(heightLine)
        layout.addView(weightInput)
        layout.addView(Button(context).apply {
            text = "确定"
            setOnClickListener {
                // Text that does not parse keeps the weight passed in. For example, "2.5" gives
                // 2.5f, while "" or "." gives the old weight.
                val newWeight = if (weight < 0) weight else weightInput.text.toString().toFloatOrNull() ?: weight
                // With no listener set, confirming only dismisses.
                listener?.invoke(heightLine.isChecked, newWeight)
                dismiss()
            }
        })
        return Dialog(context).apply { setContentView(layout) }
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }
}
