/*
 * Acts as a stand that a dielectric rod can hang from, with the rod's center held on a pivot point
 * and dragged along whenever the stand is translated. hangRodUp records the offset between the
 * rod's center and the pivot, and the translation overrides add the stand's own translation to it.
 * getForceVector sums the electrostatic push or pull that other charged elements on the slide
 * exert on the hung rod's charge at the pivot. checkFriction repeats the rotation check after each
 * friction pass when the rod is charged or has no focus point.
 */
package com.pelbelor.courseware.circuit.view

import android.graphics.PointF
import android.graphics.Region
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation
import kotlin.math.pow

class PhPivotingBrackets(shape: Presentation.Slide.Shape, params: FrameLayout.LayoutParams, list: MutableList<View>?, coursewareSlideView: CoursewareSlideView)
    : BaseTriboelectrification(shape, params, list, coursewareSlideView) {

    /**
     * Offset of the hung rod from the stand, excluding the stand's own translation; zero when
     * nothing hangs.
     */
    var hangingRodTranslationX = 0f
    var hangingRodTranslationY = 0f

    var hangingDielectricRod: BaseDielectricRod? = null
    val pivotPoint = PointF()

    init {
        //pivotPoint
        val electricalExp = shape.extensionStyle.electricalExp
        val ratioPoint = electricalExp.pivotPointRatio
        val shapeStyle = shape.shapeStyle
        val scaleRatio = coursewareSlideView.scaleRatio
        val width = shapeStyle.Width * scaleRatio
        val heigth = shapeStyle.Height * scaleRatio
        // Pivot in view coordinates: ratio times scaled size times the shape's ScaleRatio, e.g.
        // width 200, ratio x 0.5 and ScaleRatio 0.8 give 80.
        pivotPoint.set((width * ratioPoint.x * shapeStyle.ScaleRatio).toFloat(),
                (heigth * ratioPoint.y * shapeStyle.ScaleRatio).toFloat())
    }

    override fun bringToFront() {
        // The hung rod is raised after the stand so it stays drawn above it.
        super.bringToFront()
        hangingDielectricRod?.bringToFront()
    }

    fun getForceVector(): PointF? {
        val hangingPoint = hangingDielectricRod?.focusPoint
        // No force without a hung rod carrying charge.
        if (hangingPoint != null && hangingPoint.chargeCount != 0) {
            val chargeCount = hangingPoint.chargeCount
            val (leftMargin, topMargin) = getTranslate()
            val realPivotPointX = leftMargin + pivotPoint.x
            val realPivotPointY = topMargin + pivotPoint.y
            val tempPoint = PointF(realPivotPointX.toFloat(), realPivotPointY.toFloat())
            val fForce = PointF(0f, 0f)
            val otherElements = triboelectrificationElements
            for (element in otherElements) {
                // The hung rod itself and uncharged elements add nothing.
                if (element == hangingDielectricRod) continue
                val focusPoint = element.focusPoint
                val chargeCountOther = focusPoint.chargeCount
                if (chargeCountOther == 0) continue
                val (left, top) = element.getTranslate()
                val focusPointImg = focusPoint.point
                // Focus point in slide coordinates, scaled by that element's ScaleRatio.
                val focusX = left + focusPointImg.x * element.shape.shapeStyle.ScaleRatio
                val focusY = top + focusPointImg.y * element.shape.shapeStyle.ScaleRatio
                val fVectorX = focusX.toFloat() - tempPoint.x
                val fVectorY = focusY.toFloat() - tempPoint.y
                var distance = Math.sqrt((fVectorX.toDouble().pow(2) + fVectorY.toDouble().pow(2))).toFloat()
                // Distances under 50 are clamped to 50, which bounds the force for elements nearly
                // touching.
                if (distance < 50f) distance = 50f
                // Strength 1000·q1·q2/d^3 applied to the raw offset, so each term's length is
                // 1000·q1·q2/d²; fur and silk are further divided by d/5. Example: charges 1 and 1
                // at distance 100 give 0.001 and length 0.1, or 0.005 for fur.
                var force = (1000 * chargeCount * chargeCountOther).toFloat() / (distance.toDouble().pow(3)).toFloat()
                if (element is PhFur || element is PhSilk) {
                    force /= distance / 5
                }
                val forceVectorX = fVectorX * force
                val forceVectorY = fVectorY * force
                fForce.x += forceVectorX
                fForce.y += forceVectorY
            }
            if (fForce.equals(0f, 0f)) return null
            // Negated so that like charges (positive product) push the rod away from the other
            // element and unlike charges pull it closer.
            fForce.x = -fForce.x
            fForce.y = -fForce.y
            return fForce
        }
        return null
    }

    /**
     * Clears the link and offsets only; the rod itself is not told here.
     */
    fun unHandRod() {
        hangingDielectricRod = null
        hangingRodTranslationX = 0f
        hangingRodTranslationY = 0f
    }

    fun hangRodUp(rod: BaseDielectricRod) {
        // Any rod already hanging is released first, so only one rod hangs at a time.
        hangingDielectricRod?.unHangUp()
        rod.hangUP(this)
        hangingDielectricRod = rod
        //记录一下位移
        val (rodLeft, rodTop) = rod.getTranslate()
        val centerPoint = rod.centerPoint
        val (left, top) = getTranslate()
        // Both sides subtract their translations, giving layout-only positions; e.g. stand at 100
        // with pivot 40 and rod at 300 with center 20 give -180, and adding the stand's
        // translation then puts the rod's center on the pivot.
        hangingRodTranslationX = left - translationX + pivotPoint.x - (rodLeft - rod.translationX + centerPoint.x)
        hangingRodTranslationY = top - translationY + pivotPoint.y - (rodTop - rod.translationY + centerPoint.y)
        var helpLine = hangingRodTranslationX
        rod.translationX = helpLine + translationX
        helpLine = hangingRodTranslationY
        rod.translationY = helpLine + translationY
        checkFriction()
    }

    override fun checkFriction() {
        //只判断带电荷的摩擦
        super.checkFriction()
        //check rotate
        hangingDielectricRod?.run {
            if (focusPoint == null || focusPoint.chargeCount != 0) {
                checkToRotate()
            }
        }
    }

    override fun getTranslate(): Pair<Int, Int> {
        // Slide position of the drawn shape: layout margin plus translation plus the
        // offsetX/offsetY inset, truncated to Int.
        return Pair((params.leftMargin + translationX + offsetX).toInt(), (params.topMargin + translationY + offsetY).toInt())
    }

    fun getAbsolutePivotPoint(): Pair<Float, Float> {
        return Pair((pivotPoint.x + params.leftMargin + translationX + offsetX).toFloat(),
                (pivotPoint.y + params.topMargin + translationY + offsetY).toFloat())
    }

    override fun setTranslationX(translationX: Float) {
        super.setTranslationX(translationX)
        // Keeps a hung rod moving with the stand.
        hangingDielectricRod?.translationX = hangingRodTranslationX + translationX
    }

    override fun setTranslationY(translationY: Float) {
        super.setTranslationY(translationY)
        hangingDielectricRod?.translationY = hangingRodTranslationY + translationY
    }

    /**
     * Whether the region holds the pivot, converted to slide coordinates through getTranslate.
     */
    fun pivotPointIncluded(region: Region): Boolean {
        val (layoutX, layoutY) = getTranslate()
        return region.contains((pivotPoint.x + layoutX).toInt(), (pivotPoint.y + layoutY).toInt())
    }
}
