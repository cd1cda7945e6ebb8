package com.pelbelor.courseware.powerview

import android.content.Context

/** Trolley on the scaled board: shows its parts as the slide lays them out. */
class PhTrolley(context: Context) : PhViewGroup(context) {
    var boardDistance = 0f
        private set
    var boardLength = 0f
        private set
    var trolleyDistanceView: PhTrolleyDistanceView? = null
        private set

    fun setScaledWoodenBoard(distance: Float, length: Float) {
        boardDistance = distance
        boardLength = length
    }

    fun setDistanceView(view: PhTrolleyDistanceView) {
        trolleyDistanceView = view
    }
}
