package com.pelbelor.courseware.powerview

import android.content.Context

/** Wooden table of the lever scene: shows its parts as the slide lays them out. */
class PhLevelWoodenTable(context: Context) : PhViewGroup(context)
