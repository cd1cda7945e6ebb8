/*
 * An image view that, while touch is enabled, feeds each touch event to a MotionEventUtil and
 * drags its parent by the reported distance on single-finger moves that are not scaling.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup

import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.PPTImageView
import com.pelbelor.courseware.util.MotionEventUtil

/**
 * <pre>
 *     desc   : 移动图片view
</pre> *
 */
class PhMoveImageView(context: Context?) : PPTImageView(context) {
    private var slideView: CoursewareSlideView? = null

    private val motionEventUtil = MotionEventUtil()

    /**
     * 是否处理触模事件
     */
    var toucheEnable: Boolean = true

    /**
     * 单指移动且未缩放时，移动父布局
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the event unconsumed so it can reach views underneath.
        if (!toucheEnable) {
            return false
        }

        motionEventUtil.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // This requires the parent to be a ViewGroup; the whole parent moves with the
                // finger, while multi-finger or scaling gestures are left to the helper.
                if (event.pointerCount == 1 && !motionEventUtil.handleScale) {
                    (parent as ViewGroup).translationX += motionEventUtil.moveDistanceX
                    (parent as ViewGroup).translationY += motionEventUtil.moveDistanceY
                }
            }
        }

        // Consuming every event keeps the rest of the gesture coming here.
        return true
    }

    /**
     * Intercepting every event keeps child views from receiving touches, so they are all handled
     * by onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }


    /**
     * Hands this view and the slide view to the helper's initScale, which the scaling check in
     * onTouchEvent relies on.
     */
    fun setCoursewareSlideView(slideView: CoursewareSlideView) {
        this.slideView = slideView
        motionEventUtil.initScale(this, slideView)
    }

}
