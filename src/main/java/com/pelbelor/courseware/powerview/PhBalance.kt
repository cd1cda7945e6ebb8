package com.pelbelor.courseware.powerview

import android.content.Context

/** Balance scale: shows its parts as the slide lays them out. */
class PhBalance(context: Context) : PhViewGroup(context)
