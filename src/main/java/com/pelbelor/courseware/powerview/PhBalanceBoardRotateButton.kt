/*
 * Forwards presses and releases on an image button to a MoveListener as onActionDown and
 * onActionUp(0f). It consumes every touch event.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.view.MotionEvent
import com.pelbelor.courseware.PPTImageView

class PhBalanceBoardRotateButton(context: Context) : PPTImageView(context) {
    var moveListener: MoveListener? = null
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                moveListener?.onActionDown()
            }
            MotionEvent.ACTION_UP -> {
                moveListener?.onActionUp(0f)
            }
        }
        return true
    }

    override fun onInterceptHoverEvent(event: MotionEvent?): Boolean {
        // Claims every hover event for this view.
        return true
    }
}
