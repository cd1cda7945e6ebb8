package com.pelbelor.courseware.powerview

import android.content.Context

/** Lever scene: shows its parts as the slide lays them out. */
class PhLevel(context: Context) : PhViewGroup(context) {
    /** Width of the slide's hook weight, for placing weights on the lever. */
    var hookWeightWidth = 0
}
