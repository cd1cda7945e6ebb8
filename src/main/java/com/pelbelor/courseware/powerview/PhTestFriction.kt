package com.pelbelor.courseware.powerview

import android.content.Context

/** Friction scene: shows its parts as the slide lays them out. */
class PhTestFriction(context: Context) : PhViewGroup(context)
