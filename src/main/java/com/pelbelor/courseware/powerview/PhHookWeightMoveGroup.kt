package com.pelbelor.courseware.powerview

import android.content.Context
import android.widget.LinearLayout

/** The stack of [PhHookWeight]s hung on one hook, top to bottom; it moves with the hook. */
class PhHookWeightMoveGroup(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }
}
