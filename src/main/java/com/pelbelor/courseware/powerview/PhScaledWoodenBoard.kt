package com.pelbelor.courseware.powerview

import android.content.Context

/** Wooden board with a scale: "distance" is the real length the scale shows, "length" its length in px ratio: shows its parts as the slide lays them out. */
class PhScaledWoodenBoard(context: Context) : PhViewGroup(context) {
    val scaledWoodenBoardDistance: Float
        get() = getFloatParam("distance")
    val length: Float
        get() = getFloatParam("length")
}
