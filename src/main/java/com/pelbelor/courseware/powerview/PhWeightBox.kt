package com.pelbelor.courseware.powerview

import android.content.Context

/** Weight box; the slide's weights are moved into it: shows its parts as the slide lays them out. */
class PhWeightBox(context: Context) : PhViewGroup(context)
