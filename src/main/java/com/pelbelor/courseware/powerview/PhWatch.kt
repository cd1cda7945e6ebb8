package com.pelbelor.courseware.powerview

import android.content.Context

/** Stopwatch: shows its parts as the slide lays them out. */
class PhWatch(context: Context) : PhViewGroup(context)
