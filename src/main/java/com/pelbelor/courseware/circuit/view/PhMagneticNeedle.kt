/*
 * Turns the needle view so it points along the summed pull of the slide's magnets. Magnet views
 * are collected from the slide once, getVector adds an inverse-cube term for each pole measured
 * from the needle's center, getRotateAngle turns that sum into degrees from straight up, and
 * checkToRotate picks the shortest turn and either animates it or sets it. Checks run one second
 * after construction and on every vertical translation. needAnimator lets only the first turn
 * after construction or pageStart animate.
 */
package com.pelbelor.courseware.circuit.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.PointF
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.pow

class PhMagneticNeedle(shape: Presentation.Slide.Shape, val params: FrameLayout.LayoutParams, list: List<View>?, coursewareSlideView: CoursewareSlideView)
    : BaseElectricalGroup(shape, params, list, coursewareSlideView) {

    var animator: Animator? = null
    /**
     * Reused across turns, so later animations only replace its start and end values.
     */
    private var valuesHolder: PropertyValuesHolder? = null

    private val magnetList = ArrayList<BaseMagnetGroup>()

    /**
     * Scratch vector that getVector fills and returns, so its contents change on the next call.
     */
    private val tempVector = PointF()
    /**
     * Half the scaled view size, the needle's pivot in its own coordinates.
     */
    private val centerPoint = PointF()
    private val absolutePoint = PointF()

    /**
     * True until checkToRotate starts one animation; after that, turns jump straight to the target
     * until pageStart sets it again.
     */
    var needAnimator = true

    private val interpolator = OvershootInterpolator()

    var offsetX = 0.0
    var offsetY = 0.0

    init {
        val shapeStyle = shape.shapeStyle
        val width = shapeStyle.Width * coursewareSlideView.scaleRatio
        val height = shapeStyle.Height * coursewareSlideView.scaleRatio
        val scaleRatio = shapeStyle.ScaleRatio
        centerPoint.set((width / 2).toFloat(), (height / 2).toFloat())
        // Inset of the drawn shape inside the view, e.g. width 200 and ScaleRatio 0.5 give offsetX
        // 50.
        offsetX = (width - width * scaleRatio) / 2
        offsetY = (height - height * scaleRatio) / 2
        postDelayed({
            checkToRotate()
        }, 1000)
    }

    //获取磁针指向
    private fun getRotateAngle(vector: PointF): Double {
        // Angle of the vector minus the angle of screen-up (0, -1), which is -π/2, in degrees; (1,
        // 0) gives 90, (0, -1) gives 0, and results lie in (-90, 270].
        val accumulatedAngle = Math.atan2(vector.y.toDouble(), vector.x.toDouble())
        val targetAngle = Math.atan2(-1.0, 0.0)
        val deltaAngle = accumulatedAngle.toFloat() - targetAngle.toFloat()
        var result = (deltaAngle) * 180 / PI
        return result
    }

    private fun getCenterPoint(): PointF {
        // Slide coordinates of the center from layout margins and current translation, written
        // into one shared PointF.
        absolutePoint.set(params.leftMargin + getTranslationX() + centerPoint.x,
                params.topMargin + getTranslationY() + centerPoint.y)
        return absolutePoint
    }


    private fun getVector(): PointF? {
        // Null here lets checkToRotate fall back to pointing up.
        if (magnetList.isEmpty()) return null
        tempVector.set(0f, 0f)
        val centralPoint = getCenterPoint()
        for (magnet in magnetList) {
            // Magnets with zero strength add nothing.
            if (magnet.maxAttractCount == 0.0) continue
            val nPoint = magnet.poleN
            val sPoint = magnet.poleS
            var nVectorX = nPoint.x - centralPoint.x
            var nVectorY = nPoint.y - centralPoint.y
            // A pole exactly on the center would divide by zero, so it is nudged to (1e-5, 1e-5).
            if (nVectorX == 0f && nVectorY == 0f) {
                nVectorX = 1e-5.toFloat()
                nVectorY = nVectorX
            }
            // Each term is the offset times 1000·maxAttractCount/d^4, so its length falls off as
            // 1/d^3; the N term is negated to push away from N while the S term pulls toward S.
            // Example: N at (10, 0), strength 1: 1000/100² = 0.1, giving (-1, 0).
            var nForce = ((magnet.maxAttractCount * 1000) / (nVectorX.pow(2) + nVectorY.pow(2)).pow(2f)).toFloat()
            nForce = -nForce
            tempVector.x += nVectorX * nForce
            tempVector.y += nVectorY * nForce

            var sVectorX = sPoint.x - centralPoint.x
            var sVectorY = sPoint.y - centralPoint.y
            if (sVectorX == 0f && sVectorY == 0f) {
                sVectorX = 1e-5.toFloat()
                sVectorY = sVectorX
            }

            val sForce = (1000 * magnet.maxAttractCount / (sVectorX.pow(2) + sVectorY.pow(2)).pow(2f)).toFloat()
            tempVector.x += sVectorX * sForce
            tempVector.y += sVectorY * sForce
        }
        // An exactly cancelled sum is treated like no field.
        if (tempVector.equals(0f, 0f)) return null
        return tempVector
    }

    private fun initMagnets() {
        // The slide is scanned only while the list is empty, so it is filled once; remove-then-add
        // keeps each magnet view in it once.
        if (magnetList.size == 0) {
            val childCount = coursewareSlideView.childCount
            for (index in 0 until childCount) {
                val child = coursewareSlideView.getChildAt(index)
                if (child is BaseMagnetGroup) {
                    magnetList.remove(child)
                    magnetList.add(child)
                }
            }
        }
    }


    fun checkToRotate() {
        initMagnets()
        val vector = getVector()
        // With no usable field the needle aims straight up, angle 0.
        var targetRotation = getRotateAngle(vector ?: PointF(0f, -1f)).toFloat()

        animator?.cancel()
        // Kotlin's % keeps the sign, so rotation ends up in (-360, 360).
        rotation %= 360f
        if (targetRotation == rotation) return
        var offset = targetRotation - rotation
        // These two steps cut the turn to at most 180 degrees either way. Example: rotation -350,
        // target 80 gives offset 430, reduced to target -280 and offset 70; rotation 10, target
        // 260 gives 250, reduced to target -100 and offset -110.
        if (abs(offset) >= 270) {
            if (offset > 0) {
                targetRotation -= 360f
                offset -= 360f
            } else {
                targetRotation += 360f
                offset += 360f
            }
        }
        if (abs(offset) > 180f) {
            if (offset > 0) {
                targetRotation -= 360
                offset -= 360
            } else {
                targetRotation += 360
                offset += 360
            }
        }
        // 400 ms per 90 degrees turned, so 70 degrees takes 311 ms.
        val timeOfDuration = (400 * offset / 90.0).absoluteValue.toLong()
        if (!needAnimator) {
            rotation = targetRotation
            return
        }
        if (valuesHolder != null) {
            valuesHolder?.setFloatValues(rotation, targetRotation)
        } else {
            valuesHolder = PropertyValuesHolder.ofFloat("rotation", rotation, targetRotation)
        }
        animator = ObjectAnimator.ofPropertyValuesHolder(this, valuesHolder).apply {
            duration = timeOfDuration
        }
        animator?.interpolator = interpolator
        animator?.start()
        needAnimator = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running turn once the view leaves the window.
        animator?.cancel()
    }

    override fun pageStart() {
        super.pageStart()
        needAnimator = true

    }

    /**
     * Moving the needle vertically re-aims it at once.
     */
    override fun setTranslationY(translationY: Float) {
        super.setTranslationY(translationY)
        checkToRotate()
    }
}
