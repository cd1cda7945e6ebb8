/*
 * Tracks a one-finger drag from raw MotionEvents and passes multi-finger gestures to a
 * CoursewareSlideView for scaling. onTouchEvent is the entry point. ACTION_DOWN records the start
 * point and clears handleScale. ACTION_MOVE either forwards the event (two or more pointers) or
 * updates the public distance fields. Up and cancel drop the active pointer. initScale must be
 * called before any event can reach the slide view.
 */
package com.pelbelor.courseware.util

import android.view.MotionEvent
import android.view.View

import com.pelbelor.courseware.CoursewareSlideView

class MotionEventUtil {
    /**
     * 滑动距离
     */
    var moveDistanceX = 0F
    var moveDistanceY = 0F

    /**
     * Screen offset since the previous move rather than since down: the same drag gives 10, then
     * 20.
     */
    var rawMoveDistanceX = 0F
    var rawMoveDistanceY = 0F

    private var mLastTouchX = 0F
    private var mLastTouchY = 0F

    private var mRawLastTouchX = 0F
    private var mRawLastTouchY = 0F

    private val INVALID_POINTER_ID = -1
    private var mActivePointerId = INVALID_POINTER_ID
    /**
     * Set by any multi-pointer move and cleared only by the next ACTION_DOWN, so one-finger moves
     * after a pinch leave the distances unchanged.
     */
    var handleScale = false

    private var touchView: View? = null
    private var slideView: CoursewareSlideView? = null

    /**
     * Does nothing until initScale has supplied the slide view.
     */
    private fun handleSlideViewScale(event: MotionEvent) {
        slideView?.checkToScale(touchView, event)
    }

    fun initScale(touchView: View, slideView: CoursewareSlideView) {
        this.touchView = touchView
        this.slideView = slideView
    }

    fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val pointerIndex = event.actionIndex
                // 获取第一根手指的id
                mActivePointerId = event.getPointerId(0)
                // 获取按下时候的 x, y 坐标
                mLastTouchX = event.getX(pointerIndex)
                mLastTouchY = event.getY(pointerIndex)

                mRawLastTouchX = event.rawX
                mRawLastTouchY = event.rawY
                handleSlideViewScale(event)
                handleScale = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount > 1) {
                    handleScale = true
                    handleSlideViewScale(event)
                } else {
                    if (!handleScale) {
                        // 找到第一个手指的 pointer index
                        val pointerIndex = event.findPointerIndex(mActivePointerId)
                        moveDistanceX = event.getX(pointerIndex) - mLastTouchX
                        moveDistanceY = event.getY(pointerIndex) - mLastTouchY

                        rawMoveDistanceX = event.rawX - mRawLastTouchX
                        rawMoveDistanceY = event.rawY - mRawLastTouchY
                        // 保存这些值供下次使用
                        mRawLastTouchX = event.rawX
                        mRawLastTouchY = event.rawY
                    }
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                handleSlideViewScale(event)
                mActivePointerId = INVALID_POINTER_ID
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = event.actionIndex
                val pointerId = event.getPointerId(pointerIndex)
                // Only indexes 0 and 1 are considered. If the active finger lifts, the other of
                // those two becomes active and its position becomes the new X/Y anchor.
                if (pointerId == mActivePointerId) {
                    // 让另外一根手指成为 active pointer
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    mLastTouchX = event.getX(newPointerIndex)
                    mLastTouchY = event.getY(newPointerIndex)

                    mActivePointerId = event.getPointerId(newPointerIndex)
                }
                handleSlideViewScale(event)
            }
            else -> {
                handleSlideViewScale(event)
            }
        }
    }

    /**
     * Re-anchors X at the active pointer's current position; because mLastTouchX is assigned
     * first, moveDistanceX comes out as zero.
     */
    fun updateLastTouchX(event: MotionEvent) {
        val pointerIndex = event.findPointerIndex(mActivePointerId)
        mLastTouchX = event.getX(pointerIndex)
        moveDistanceX = event.getX(pointerIndex) - mLastTouchX
    }
}
