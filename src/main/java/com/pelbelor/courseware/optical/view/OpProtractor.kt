/*
 * Turns the group into a movable, rotatable protractor. Each added child whose WaitBlockEntity tag
 * has a shape with func "protractor" gets the shared touch listener after a 1500 ms delay. A
 * one-finger drag moves the group through its translation, and a drag that starts in either
 * bottom-corner square rotates it about originPoint. Multi-finger events go to
 * CoursewareSlideView.checkToScale, and a touch that never passes the hover slop becomes a click.
 */
package com.pelbelor.courseware.optical.view

import android.annotation.SuppressLint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation
import com.pelbelor.courseware.entity.WaitBlockEntity
import kotlin.math.abs

/**
 * describe: 量角器
 */
@SuppressLint("ViewConstructor")
class OpProtractor(shape: Presentation.Slide.Shape, params: FrameLayout.LayoutParams, slideViews: MutableList<View>, coursewareSlideView: CoursewareSlideView) : BaseOpticalGroup(shape, params, slideViews, coursewareSlideView) {
    /**
     * Rotation pivot in group-local pixels, from the rotateScalePoint ratios; for example, ratios
     * (0.5, 1.0) on a 400x200 group give (200, 200).
     */
    private val originPoint = PointF()
    private val leftTouchRect = RectF()
    private val rightTouchRect = RectF()

    init {
        originPoint.set((extParams.rotateScalePoint.x * gWidth).toFloat(), (extParams.rotateScalePoint.y * gHeight).toFloat())
        // Side of each corner square: touchRangeRatio 0.1, width 400 and ScaleRatio 1 give 40, so
        // the left square spans (0,160)-(40,200) on a 400x200 group.
        val distance = (extParams.touchRangeRatio * gWidth * groupStyle.ScaleRatio).toFloat()
        leftTouchRect.set(0f, (gHeight - distance).toFloat(), distance, gHeight.toFloat())
        rightTouchRect.set((gWidth - distance).toFloat(), (gHeight - distance).toFloat(), gWidth.toFloat(), gHeight.toFloat())
    }

    private fun initTouchView(childView: View) {
        // 给子 View 设置旋转事件， 以此来旋转本 Group
        (childView.tag as? WaitBlockEntity)?.apply {
            shape?.apply {
                if (func == "protractor") {
                    // The listener is attached 1500 ms after the child is added, so touches in
                    // that window are not handled by it.
                    childView.postDelayed({
                        childView.setOnTouchListener(onTouchListener)
                    }, 1500)

                }
            }
        }
    }

    /**
     * One instance is shared by every matching child, so its fields hold state for the current
     * gesture and are reset on each ACTION_DOWN, except corrected.
     */
    private val onTouchListener = object : View.OnTouchListener {
        var corrected = false
        var downX = 0f
        var downY = 0f
        var moved = false
        var rotatedByLeft = false
        var rotatedByRight = false
        val hoverSlop =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ViewConfiguration.get(context).scaledHoverSlop
            else 3
        val startVector = PointF()
        val endVector = PointF()

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Null events are ignored. Any event with a second pointer, or whose first pointer id
            // is above 0, goes to slide scaling and is consumed.
            if (event == null || v == null) {
                return false
            } else if (event.pointerCount > 1 || event.getPointerId(0) > 0) {
                // 多指事件交给 CoursewareSlideView 处理
                coursewareSlideView.checkToScale(v, event)
                return true
            }

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    moved = false
                    // event.x/event.y are coordinates inside the touched child, compared directly
                    // with the group-local corner squares.
                    rotatedByLeft = leftTouchRect.contains(event.x, event.y)
                    rotatedByRight = rightTouchRect.contains(event.x, event.y)
                }
                MotionEvent.ACTION_MOVE -> {
                    val xOffset = event.rawX - downX
                    val yOffset = event.rawY - downY
                    // Once the offset from the last anchor passes hoverSlop, moved stays true
                    // until the next ACTION_DOWN.
                    if (abs(xOffset) > hoverSlop || abs(yOffset) > hoverSlop) {
                        moved = true
                    }
                    if (moved && !rotatedByLeft && !rotatedByRight) {
                        // Raw deltas are divided by the slide's scale so the group follows the
                        // finger on a zoomed slide. The anchor is then reset so each move adds
                        // only the new delta.
                        translationX += xOffset / coursewareSlideView.scaleX
                        translationY += yOffset / coursewareSlideView.scaleY
                        downX = event.rawX
                        downY = event.rawY
                    } else if (rotatedByLeft || rotatedByRight) {
                        // The pivot is taken in the parent's coordinates, using the group's x/y,
                        // which include translation. The angle between the pivot-to-last-point and
                        // pivot-to-current-point vectors is added to rotation.
                        val px = originPoint.x + x
                        val py = originPoint.y + y
                        startVector.set((downX - px) / coursewareSlideView.scaleX, (downY - py) / coursewareSlideView.scaleX)
                        endVector.set((event.rawX - px) / coursewareSlideView.scaleX, (event.rawY - py) / coursewareSlideView.scaleX)
                        val angle = getAngleByVector(startVector, endVector)
                        // A NaN angle skips the step and keeps the old anchor, so the next move
                        // measures from the same start point.
                        if (!angle.isNaN()) {
                            pivotX = originPoint.x
                            pivotY = originPoint.y

                            if (!corrected) {
                                // 旋转中心点变化时 view 的位置会发生变化，这里矫正至固定位置
                                val correctDis = gHeight * (1 - scaleY) * (0.5 - extParams.rotateScalePoint.y)
                                translationY += correctDis.toFloat()
                                corrected = true
                            }
                            rotation += angle.toFloat()
                            // Keeps rotation within (-360, 360) as angles build up.
                            rotation %= 360
                            downX = event.rawX
                            downY = event.rawY
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Only a touch that never moved counts as a click; a drag or a rotation is
                    // consumed without one.
                    if (!moved) {
                        return v.performClick()
                    }
                }
            }
            return true
        }
    }

    override fun addView(child: View?) {
        super.addView(child)
        child?.apply {
            // Every added child goes through the func check, so only children tagged "protractor"
            // get the listener.
            initTouchView(child)
        }
    }
}
