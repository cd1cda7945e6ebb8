package com.pelbelor.courseware.powerview

import android.content.Context
import android.view.View

/** Overlay of the scaled board on which the trolley's distance is marked. */
class PhTrolleyDistanceView(context: Context) : View(context)
