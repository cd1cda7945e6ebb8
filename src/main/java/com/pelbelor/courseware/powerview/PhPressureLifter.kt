/*
 * An image view that turns single-finger vertical drags into lifting movement for its parent
 * PhPressure. The base view handles each touch first, and only unhandled touches reach
 * MotionEventUtil. setCoursewareSlideView passes this view and the slide view to
 * MotionEventUtil.initScale.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.view.MotionEvent
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.PPTImageView
import com.pelbelor.courseware.util.MotionEventUtil

class PhPressureLifter(context: Context?) : PPTImageView(context) {
    var toucheEnable = true

    private val motionEventUtil = MotionEventUtil()

    private lateinit var slideView: CoursewareSlideView

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When touch is disabled, returning false lets the event go to other views.
        if (!toucheEnable) return false
        val result = super.onTouchEvent(event)
        if (result) {
            return result
        }
        motionEventUtil.onTouchEvent(event)
        // Only a one-pointer move that MotionEventUtil has not marked as a scale gesture is
        // forwarded; nothing happens if the parent is not a PhPressure.
        if (event.action == MotionEvent.ACTION_MOVE && event.pointerCount == 1 && !motionEventUtil.handleScale) {
            val pressure = getParent() as? PhPressure
            pressure?.handleLiterTouch(motionEventUtil.moveDistanceY)

        }
        // Returns true even when nothing is forwarded, so the view keeps receiving the rest of the
        // gesture.
        return true
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    fun setCoursewareSlideView(slidView: CoursewareSlideView) {
        slideView = slidView
        motionEventUtil.initScale(this, slidView)
    }

}
