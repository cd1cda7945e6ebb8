/*
 * Turns a current value into a rotation of one needle view, found once among this group's child
 * shapes when the object is built. setCurrent maps the sign of the current to one of three angles
 * and animates the needle there, cancelling any running animation first. Detaching from the window
 * also cancels the animation.
 */
package com.pelbelor.courseware.circuit.view

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation
import kotlin.math.abs

class PhWireBoard(
    shape: Presentation.Slide.Shape?,
    layoutParams: FrameLayout.LayoutParams?,
    shapeList: List<View>?,
    slideView: CoursewareSlideView?
) : BaseElectricalGroup(shape, layoutParams, shapeList, slideView) {
    var animator: ValueAnimator? = null

    lateinit var magneticNeedleShape: Presentation.Slide.Shape // 只存在一个指针

    private val interpolator = OvershootInterpolator()

    init {
        // Takes the first child shape whose func is "magneticNeedle". If none matches, the
        // lateinit field stays unset and setCurrent throws when it reads it.
        for (shape in this.shape.shapeList) {
            if (shape.func == "magneticNeedle") {
                magneticNeedleShape = shape
                break
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    fun setCurrent(current: Double) {
        var rotateAngle = 0.0f
        // Currents within ±0.5e-9 count as zero and keep the angle at 0. Positive currents give
        // -90 and negative currents give 90.
        when {
            current > 0.5 * 1e-9 -> {
                rotateAngle = -90.0f
            }

            current < -0.5 * 1e-9 -> {
                rotateAngle = 90.0f
            }
        }
        var needleView: View? = null
        needleView = electrical4Slide.getViewByShape(magneticNeedleShape)

        animator?.cancel()
        val difference = (rotateAngle - (needleView?.rotation ?: 0f))
        if (needleView == null || rotateAngle != needleView.rotation) {
            animator = ValueAnimator.ofFloat(needleView?.rotation ?: 0f, rotateAngle).apply {
                addUpdateListener {
                    val angle = it.animatedValue as Float
                    needleView?.rotation = angle
                }
            }
            // Duration scales at 400 ms per 90 degrees of travel. For example, swinging from 90 to
            // -90 gives |400 × -180 / 90| = 800 ms.
            animator?.duration = abs(400 * difference / 90.0).toLong()
            animator?.interpolator = interpolator
            animator?.start()
        }
    }

}
