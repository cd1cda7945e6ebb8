/*
 * A draggable rod can hang on a pivoting bracket, turn and tilt to follow the bracket's force
 * vector, and pass charge on to the conductors it touches. When a touch is released, the rod's
 * centre is compared with each bracket's pivot point, and the rod is hung on the first one close
 * enough or else released. A friction check first fills the bracket list from the slide's
 * children. For each overlapping conductor it then fills that conductor's element lists the first
 * time, if they are still empty, and starts the conductor's charge transfer.
 */
package com.pelbelor.courseware.circuit.view

import android.graphics.PointF
import android.graphics.Region
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sin

open class BaseDielectricRod(shape: Presentation.Slide.Shape, params: FrameLayout.LayoutParams, slideViews: MutableList<View>, coursewareSlideView: CoursewareSlideView) : BaseTriboelectrification(shape, params, slideViews, coursewareSlideView) {
    private var pivotingBracket: PhPivotingBrackets? = null

    private val pivotingBrackets = mutableListOf<PhPivotingBrackets>()

    /**
     * Returns the angle of A minus the angle of B in degrees, in the range (-360, 360). Example: A
     * (0,1) at 90° and B (1,0) at 0° give 90.
     */
    private fun getRotateAngle(vectorA: PointF, vectorB: PointF): Double {
        //两个向量与x轴夹角之差，换算为角度
        val aa = atan2(vectorA.y, vectorA.x).toDouble()

        val bb = atan2(vectorB.y, vectorB.x).toDouble()

        var angle = (aa - bb) * 180 / PI

        return angle
    }

    fun rotationView(angle: Float) {
        rotation = angle
        // Tilts the rod around X by |sin(angle)| × 50: 0 at 0° and 180°, 25 at 30°, 50 at 90°.
        rotationX = Math.abs(sin(PI * angle / 180).toFloat()) * 50
    }

    private fun initPivotingBrackets() {
        // The children are scanned only while the list is empty, so brackets added after the first
        // successful scan are not picked up.
        if (pivotingBrackets.size == 0) {
            val childCount = coursewareSlideView.childCount
            for (i in 0 until childCount) {
                val childAt = coursewareSlideView.getChildAt(i)
                if (childAt is PhPivotingBrackets) {
                    pivotingBrackets.remove(childAt)
                    pivotingBrackets.add(childAt)
                }
            }
        }
    }

    fun checkToRotate() {
        // Nothing happens unless the rod is hung and the bracket returns a force vector.
        val bracket = pivotingBracket?.getForceVector() ?: return

        var centerPoint = centerPoint
        var anglePoint = focusPoint.point
        // Kotlin's % keeps the sign, so the result stays between -360 and 360 and is not folded
        // into 0–360.
        var rotateAngle = getRotateAngle(bracket, PointF(anglePoint.x - centerPoint.x, anglePoint.y - centerPoint.y)).toFloat() % 360
        rotationView(rotateAngle)
    }

    private fun getDis(f1x: Float, f1y: Float, f2x: Float, f2y: Float): Float {
        return Math.sqrt((f1x - f2x).pow(2) + (f1y - f2y).pow(2).toDouble()).toFloat()
    }

    private fun checkToHangUpByDistance(): Boolean {
        val centerPointView = centerPoint

        // The rod's centre in the parent's coordinates: local centre plus layout margins, view
        // translation and the extra offsets.
        var rodPointX = centerPointView.x + params.leftMargin + translationX + offsetX;
        var rodPointY = centerPointView.y + params.topMargin + translationY + offsetY;
        // The hang distance is half the centre's x value; with a centre at x = 80, a pivot up to
        // 40 px away hangs the rod.
        val precision = centerPointView.x / 2
        pivotingBrackets.forEach {
            val rodPoint = it.getAbsolutePivotPoint()
            val dis = getDis(rodPoint.first, rodPoint.second, rodPointX.toFloat(), rodPointY.toFloat())
            if (dis < precision) {
                it.hangRodUp(this)
                return true
            }
        }
        // Reached when no bracket is in range, so a rod dropped away from every pivot is released
        // and its rotation reset.
        unHangUp()
        return false
    }

    private fun checkToHangUpByRegion(): Boolean {
        var tmpAbsoluteRegion = region
        val temTranslate = getTranslate()
        tmpAbsoluteRegion.translate(temTranslate.first, temTranslate.second);

        try {
            // Brackets are searched from last to first, so the one added last is preferred when
            // several pivots fall inside the region.
            var pivotingBracket = pivotingBrackets.listIterator(pivotingBrackets.size).run {
                var pivotingBracket: PhPivotingBrackets? = null
                while (hasPrevious()) {
                    pivotingBracket = previous()
                    if (pivotingBracket!!.pivotPointIncluded(tmpAbsoluteRegion)) {
                        return@run pivotingBracket
                    }
                }
                return@run null
            }

            if (pivotingBracket == null) {
                var centerPoint = centerPoint
                unHangUp()
                return false
            }
            pivotingBracket!!.hangRodUp(this)
            return true
        } catch (e: Exception) {

        }
        return false
    }

    /**
     * Only records the bracket; isHangingUp and checkToRotate depend on this field.
     */
    fun hangUP(pivotingBracket: PhPivotingBrackets) {
        this.pivotingBracket = pivotingBracket
    }

    fun unHangUp() {
        pivotingBracket?.unHandRod()

        this.pivotingBracket = null
        // With angle 0 both rotation and the tilt go back to zero.
        rotationView(0f)
    }

    fun isHangingUp(): Boolean {
        return pivotingBracket != null
    }

    override fun checkFriction() {
        super.checkFriction()
        initPivotingBrackets()
        var absoluteRegion = getAbsoluteRegion()
        conductiveElements.forEach {
            var intersectRegion = it.getIntersectRegion(absoluteRegion)
            if (!intersectRegion.isEmpty) {
                // Each of the conductor's lists is filled only while it is empty. The first rod to
                // touch a conductor sets its element, conductor and rod lists, leaving the
                // conductor out of its own lists and adding this rod.
                if (it.triboelectrificationElements.isEmpty()) {
                    it.triboelectrificationElements.addAll(triboelectrificationElements)
                    it.triboelectrificationElements.remove(it)
                    it.triboelectrificationElements.add(this)
                }
                if (it.conductiveElements.isEmpty()) {
                    it.conductiveElements.addAll(conductiveElements)
                    it.conductiveElements.remove(it)
                }
                if (it.dielectricRods.isEmpty()) {
                    it.dielectricRods.addAll(dielectricRods)
                    it.dielectricRods.add(this)
                }
                // Charge is shared right after contact is detected, using the lists just filled.
                it.checkToTransferCharge()
            }
        }
        absoluteRegion.setEmpty()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when (it.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    // The hang check runs only when the finger is lifted; the event is still
                    // passed on to super afterwards.
                    checkToHangUpByDistance()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
