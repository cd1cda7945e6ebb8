package com.pelbelor.courseware.powerview

import android.content.Context

/** A solid for the balance and the measuring cylinder: shows its parts as the slide lays them out. */
class PhSolid(context: Context) : PhViewGroup(context) {
    var phBalance: PhBalance? = null
}
