/*
 * Shows a touch surface that turns one-finger drags into vertical move distances for a
 * MoveListener. Every event first goes through a MotionEventUtil, which tracks the gesture and
 * judges whether it is a pinch-scale. Moves are reported only when exactly one pointer is down and
 * no scaling is in progress. A release is reported as onActionUp(0f).
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.view.MotionEvent
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.PPTImageView
import com.pelbelor.courseware.util.MotionEventUtil

class PhBalanceBoardHook(context: Context?) : PPTImageView(context) {
    var moveListener: MoveListener? = null
    private var slideView: CoursewareSlideView? = null
    private val motionEventUtil = MotionEventUtil()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This must run before the switch, so handleScale and moveDistanceY describe the current
        // event.
        motionEventUtil.onTouchEvent(event)
        val action = event.action
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 1 && !motionEventUtil.handleScale) {
                    moveListener?.onActionMove(motionEventUtil.moveDistanceY)
                }
            }
            MotionEvent.ACTION_UP -> {
                moveListener?.onActionUp(0f)
            }
        }
        // Returning true keeps the whole gesture, so later MOVE and UP events keep arriving here.
        return true
    }

    fun setCoursewareSlideView(slideView: CoursewareSlideView) {
        this.slideView = slideView
        // Hands both this view and the slide to motionEventUtil so that it can detect scaling.
        motionEventUtil.initScale(this, slideView)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Claims every gesture for this view's own onTouchEvent.
        return true
    }
}
