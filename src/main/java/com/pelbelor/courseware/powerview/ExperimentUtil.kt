package com.pelbelor.courseware.powerview

import android.content.Context
import android.util.TypedValue

/** Unit and parameter helpers of the physics scenes. */
object ExperimentUtil {
    fun dipToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    fun spToPx(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    /** "x,y,..." to numbers; parts that are not numbers count as 0, an empty text gives none. */
    fun strToFloatArray(s: String): FloatArray {
        if (s.isBlank()) return FloatArray(0)
        return s.split(",").map { it.trim().toFloatOrNull() ?: 0f }.toFloatArray()
    }
}
