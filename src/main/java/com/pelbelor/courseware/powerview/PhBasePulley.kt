/*
 * Abstract pulley view with a hook image and an optional group of hung weights, whose total weight
 * subclasses read when changeWeight is called; rest clears the group.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.RectF
import com.pelbelor.courseware.PPTImageView

abstract class PhBasePulley(context: Context?) : PhViewGroup(context) {
    lateinit var pulleyHook: PPTImageView //滑轮钩子
    var hookWeightMoveGroup: PhHookWeightMoveGroup? = null //挂点的砝码组
    var hasHookWeight = false

    fun rest() {
        hasHookWeight = false
        hookWeightMoveGroup = null
    }

    fun getHookRectF(): RectF = getViewLocationRect(pulleyHook)

    protected fun getWeight(): Float { //砝码总重量
        var size = hookWeightMoveGroup?.childCount ?: 0
        var totalWeight = 0f
        // A null group counts as zero weight; each child is cast to PhHookWeight, so a child of
        // any other type throws.
        if (size > 0 && size >= 0) {
            for (i in 0..size) {
                (hookWeightMoveGroup?.getChildAt(i))?.let {
                    it as PhHookWeight
                    totalWeight += it.getHookWeight()
                }
            }
        }
        return totalWeight
    }

    open fun changeWeight() {

    }
}
