package com.pelbelor.courseware.powerview

import android.content.Context

/** A weight of the weight box: shows its parts as the slide lays them out. */
class PhWeight(context: Context) : PhViewGroup(context) {
    /** Position inside the weight box. */
    var weightLeftMargin = 0
    var weightTopMargin = 0
    var phBalance: PhBalance? = null
}
