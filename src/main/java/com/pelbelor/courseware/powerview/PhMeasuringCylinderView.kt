package com.pelbelor.courseware.powerview

import android.content.Context

/** Measuring cylinder: shows its parts as the slide lays them out. */
class PhMeasuringCylinderView(context: Context) : PhViewGroup(context) {
    var phSolid: PhSolid? = null
}
