package com.pelbelor.courseware.powerview

import android.content.Context

/** Towel surface: shows its parts as the slide lays them out. */
class PhTowel(context: Context) : PhViewGroup(context)
