/*
 * Image view that turns single-finger vertical drags into calls on a parent PhVerticalMoveGroup,
 * with MotionEventUtil tracking distance and scaling.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.PPTImageView
import com.pelbelor.courseware.util.MotionEventUtil

class PhVerticalHookView(context: Context?) : PPTImageView(context) {
    // 记录滑动操作的工具类
    private val motionEventUtil = MotionEventUtil()
    private var slideView: CoursewareSlideView? = null

    // 是否允许手指操作
    var toucheEnable = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When disabled, events go unconsumed and MotionEventUtil never sees them.
        if (!toucheEnable) {
            return false
        }
        motionEventUtil.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Multi-finger or scaling moves are skipped. A parent that is a ViewGroup but not
                // a PhVerticalMoveGroup gets nothing.
                if (event.pointerCount == 1 && !motionEventUtil.handleScale) {
                    (parent as ViewGroup as? PhVerticalMoveGroup)?.handleMove(motionEventUtil.moveDistanceY)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                (parent as ViewGroup as? PhVerticalMoveGroup)?.handleUp()
            }
        }
        // Consuming every event keeps later moves and the up arriving here.
        return true
    }

    // 始终拦截触摸事件
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun setCoursewareSlideView(slideView: CoursewareSlideView) {
        this.slideView = slideView
        motionEventUtil.initScale(this, slideView)
    }
}
