/*
 * A beaker view that passes its poured water to a linked PhBucket. handleOtherFunction places the
 * outlet point from the "range" parameter and the image size. handleWaterOut hands the volume over
 * only when the bucket accepts that point.
 */
package com.pelbelor.courseware.powerview

import android.content.Context

class PhOverflowCup(context: Context) : PhBeakerView(context) {
    var phBucket: PhBucket? = null

    private var outWaterML = 0f
    var outLetX = 0f
    var outLetY = 0f

    override fun handleOtherFunction() {
        super.handleOtherFunction()
        if (imgBeaker != null) {
            val array = getFloatArrayParam("range")
            val layoutParams = imgBeaker!!.layoutParams
            // "range" holds fractions of the image size; e.g. width 200 and 0.9 put the outlet 180
            // px from the image's left.
            outLetX = layoutParams.width * array[0]
            outLetY = layoutParams.height * array[1]
        }
    }

    override fun handleWaterOut(mlwater: Float) {
        val phBucket = this.phBucket
        if (phBucket != null) {
            // The outlet is stored relative to this view, so the view's x and y shift it into the
            // bucket's check; a rejected volume is kept in outWaterML instead.
            if (!phBucket.canBeFilledWater(x + outLetX, y + outLetY)) {
                outWaterML = mlwater
                return
            }
            phBucket.updateLiquid(liquidColor, liquidDensity)
            phBucket.updateWater(mlwater)
        }
    }
}
