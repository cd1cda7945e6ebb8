/*
 * Treats one rectangle as a lens that a traced light ray can hit and bend; the rectangle comes
 * from the first child shape whose func is "waterLayer", or else from the shape itself.
 * getCrossPoint calls updateBoundary to place the rectangle in slide coordinates, tests the ray
 * against the four edges with segmentsIntr and records the chosen hit in the inherited
 * lightSpotInfo via setLightSpotInfo. The light source then calls refractionOrReflection with that
 * spot, which applies Snell's law or total reflection at the edge and hands the new ray to
 * lightSource.updateLightLine.
 */
package com.pelbelor.courseware.optical.view

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation
import com.pelbelor.courseware.optical.entity.CurveType
import com.pelbelor.courseware.optical.entity.LightSpotInfo
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.floor
import kotlin.math.tan

@SuppressLint("ViewConstructor")
class OpGlassFlume(
    shape: Presentation.Slide.Shape,
    params: FrameLayout.LayoutParams,
    slideViews: MutableList<View>,
    coursewareSlideView: CoursewareSlideView
) : BaseLens(shape, params, slideViews, coursewareSlideView) {

    /**
     * Edges in slide coordinates, rewritten by updateBoundary at the start of every getCrossPoint
     * call so they follow moves of the view.
     */
    var left = 0F
    var top = 0F
    var right = 0F
    var bottom = 0F

    /**
     * Scaled only by the slide's scaleRatio; group ScaleRatio and position are added in
     * updateBoundary.
     */
    val waterLeft: Float
    val waterTop: Float
    val waterWidth: Float
    val waterHeight: Float

    init {
        var waterShape = shape
        for (child in shape.shapeList) {
            if (child.func == "waterLayer") {
                waterShape = child
                break
            }
        }
        val scaleRatio = coursewareSlideView.scaleRatio
        val waterStyle = waterShape.shapeStyle
        waterLeft = (waterStyle.X * scaleRatio).toFloat()
        waterTop = (waterStyle.Y * scaleRatio).toFloat()
        // Shrunk then floored: width 100 at scaleRatio 1 gives floor(98.5) = 98, and height 50
        // gives 48.
        waterWidth = floor(waterStyle.Width * scaleRatio - 1.5F).toFloat()
        waterHeight = floor(waterStyle.Height * scaleRatio - 2).toFloat()
    }

    /**
     * Edges are tried top, left, right, bottom; a later edge replaces the stored hit when it is
     * nearer to x1 along x, or when the stored hit sits on the start point itself, where the ray
     * is leaving a surface. isOutward and lastSpotInfo are not read.
     */
    override fun getCrossPoint(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        isOutward: Boolean,
        lastSpotInfo: LightSpotInfo
    ): LightSpotInfo? {
        updateBoundary()
        // (x1, y1) 为入射点，求 (x1, y1) 的射线与 {(x, y) | y = top, left <= x <= right} 的线段的交点
        var isLineIntr = false
        // segmentsIntr writes into tempPointF, so each result is copied to locals before the next
        // call; a miss becomes Float.MAX_VALUE.
        val topIntr = segmentsIntr(
            x1, y1, x2, y2,
            left, top, right, top
        )
        var xTop = topIntr?.x ?: Float.MAX_VALUE
        var yTop = topIntr?.y ?: Float.MAX_VALUE
        // 同上
        val leftIntr = segmentsIntr(
            x1, y1, x2, y2,
            left, top, left, bottom
        )
        var xLeft = leftIntr?.x ?: Float.MAX_VALUE
        var yLeft = leftIntr?.y ?: Float.MAX_VALUE
        // 同上
        val bottomIntr = segmentsIntr(
            x1, y1, x2, y2,
            left, bottom, right, bottom
        )
        var xBottom = bottomIntr?.x ?: Float.MAX_VALUE
        var yBottom = bottomIntr?.y ?: Float.MAX_VALUE
        // 同上
        val rightIntr = segmentsIntr(
            x1, y1, x2, y2,
            right, top, right, bottom
        )
        var xRight = rightIntr?.x ?: Float.MAX_VALUE
        var yRight = rightIntr?.y ?: Float.MAX_VALUE

        if (inGroup(xTop, yTop)) {
            isLineIntr = setLightSpotInfo(xTop, yTop, CurveType.HorizonLine)
        }
        if (yInGroup(yLeft)) {
            if (!isLineIntr) {
                isLineIntr = setLightSpotInfo(xLeft, yLeft, CurveType.VerticalLine)
            } else {
                // The 0.01 margins ignore a hit at the start point. Example: x1 = 10, stored top
                // hit at x 30, left hit at x 20: 20 > 10, so the left edge is taken.
                val diffCLU = abs(x1 - lightSpotInfo.crossX)
                val diffCL = abs(x1 - xLeft)
                val diffCLUY = abs(y1 - lightSpotInfo.crossY)
                val diffCLY = abs(y1 - yLeft)
                if (diffCLU > diffCL && diffCL > 0.01) {
                    // 发现更小的 Line
                    isLineIntr = setLightSpotInfo(xLeft, yLeft, CurveType.VerticalLine)
                } else if (
                    diffCLU < 0.01 && diffCLUY < 0.01 &&
                    (diffCL > 0.01 || diffCLY > 0.01)
                ) {
                    // 自相交的大的 VerticalLine
                    isLineIntr = setLightSpotInfo(xLeft, yLeft, CurveType.VerticalLine)
                }
            }
        }
        if (yInGroup(yRight)) {
            if (!isLineIntr) {
                isLineIntr = setLightSpotInfo(xRight, yRight, CurveType.VerticalLine)
            } else {
                val diffCLU = abs(x1 - lightSpotInfo.crossX)
                val diffCL = abs(x1 - xRight)
                val diffCLUY = abs(y1 - lightSpotInfo.crossY)
                val diffCLY = abs(y1 - yRight)
                if (diffCLU > diffCL && diffCL > 0.01) {
                    // 发现更小的 Line
                    isLineIntr = setLightSpotInfo(xRight, yRight, CurveType.VerticalLine)
                } else if (
                    diffCLU < 0.01 && diffCLUY < 0.01 &&
                    (diffCL > 0.01 || diffCLY > 0.01)
                ) {
                    // 自相交的大的 VerticalLine
                    isLineIntr = setLightSpotInfo(xRight, yRight, CurveType.VerticalLine)
                }
            }
        }
        if (xInGroup(xBottom)) {
            if (!isLineIntr) {
                isLineIntr = setLightSpotInfo(xBottom, yBottom, CurveType.HorizonLine)
            } else {
                val diffCLU = abs(x1 - lightSpotInfo.crossX)
                val diffCL = abs(x1 - xBottom)
                val diffCLUY = abs(y1 - lightSpotInfo.crossY)
                val diffCLY = abs(y1 - yBottom)
                if (diffCLU > diffCL && diffCL > 0.01) {
                    // 发现更小的 Line
                    isLineIntr = setLightSpotInfo(xBottom, yBottom, CurveType.HorizonLine)
                } else if (
                    diffCLU < 0.01 && diffCLUY < 0.01 &&
                    (diffCL > 0.01 || diffCLY > 0.01)
                ) {
                    // 自相交的大的 HorizonLine
                    isLineIntr = setLightSpotInfo(xBottom, yBottom, CurveType.HorizonLine)
                }
            }
        }
        return if (isLineIntr) lightSpotInfo else null
    }

    /**
     * Uses cross products: s1 and s2 tell on which side of line P1P2 the points P3 and P4 lie, and
     * e1 and e2 do the same for P1 and P2 against P3P4; a zero or same-sign product, as for
     * touching or parallel segments, returns null. Example: P1 (0,0), P2 (10,0), P3 (5,-1), P4
     * (5,1) give s1 -10, s2 10, e1 10, e2 -10, t 0.5, point (5,0).
     */
    private fun segmentsIntr(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float,
        x4: Float,
        y4: Float
    ): PointF? {

        val s1 = (x1 - x3) * (y2 - y3) - (y1 - y3) * (x2 - x3)
        val s2 = (x1 - x4) * (y2 - y4) - (y1 - y4) * (x2 - x4)
        if (s1 * s2 >= 0) {
            return null
        }
        val e1 = (x3 - x1) * (y4 - y1) - (y3 - y1) * (x4 - x1)
        val e2 = e1 + s1 - s2
        if (e1 * e2 >= 0) {
            return null
        }
        // s2 - s1 equals e1 - e2, so once both tests pass t = e1 / (e1 - e2) lies strictly between
        // 0 and 1.
        val t = e1 / (s2 - s1)
        return tempPointF.apply {
            x = (x1 + t * (x2 - x1)).toFloat()
            y = (y1 + t * (y2 - y1)).toFloat()
        }
    }

    /**
     * Always returns true so callers set isLineIntr in one step; a, b and c are zero for straight
     * edges.
     */
    private fun setLightSpotInfo(
        x: Float,
        y: Float,
        curveType: CurveType
    ): Boolean {
        lightSpotInfo.crossX = x
        lightSpotInfo.crossY = y
        lightSpotInfo.a = 0F
        lightSpotInfo.b = 0F
        lightSpotInfo.c = 0F
        lightSpotInfo.lens = this
        lightSpotInfo.curveType = curveType
        return true
    }

    override fun refractionOrReflection(
        x1: Float,
        y1: Float,
        lightSpotInfo: LightSpotInfo,
        isOutward: Boolean,
        level: Int,
        lightSource: BaseLightSource
    ) {
        val x2 = lightSpotInfo.crossX
        val y2 = lightSpotInfo.crossY

        // 计算入射角
        tempVector1.set(x2 - x1, y2 - y1)
        // The normal is the ray's own x or y component, so it points along the travel direction.
        if (lightSpotInfo.curveType == CurveType.VerticalLine) {
            tempVector2.set(x2 - x1, 0F)
        } else if (lightSpotInfo.curveType == CurveType.HorizonLine) {
            tempVector2.set(0F, y2 - y1)
        }
        val incidentAngle = getAngleByVector(tempVector1, tempVector2)
        // 计算折射角
        val refractiveRatio = if (isOutward) 1.513 else 0.6609385327164574
        var refractionAngle = 180 / Math.PI * asin(Math.sin(Math.PI * incidentAngle / 180) / refractiveRatio)
        // 计算反射角、折射角斜率
        var refectionAngle: Double
        var refractionSlope: Float
        var newLevel: Int
        var newIsOutward: Boolean
        tempVector1.set(1F, 0F)  // x 轴正方向
        // Angle of the normal from the x axis; both outgoing directions are offsets from it.
        refectionAngle = getAngleByVector(tempVector1, tempVector2)
        newLevel = level - 1
        newIsOutward = !isOutward
        if (abs(refractionAngle) > 90 || refractionAngle.isNaN()) {
            // 发生全反射
            refractionAngle = refectionAngle - (180 - incidentAngle)
            refractionSlope = tan(Math.PI * refractionAngle / 180).toFloat()
            newLevel = level - 1
            // Total reflection still lowers the level but forces newIsOutward to false instead of
            // flipping it.
            newIsOutward = false
        } else {
            refractionAngle = refectionAngle - refractionAngle
            refractionSlope = tan(Math.PI * refractionAngle / 180).toFloat()
        }
        lightSource.updateLightLine(x2, y2, refractionSlope, newLevel, newIsOutward, refractionAngle)
    }

    /**
     * Slide position = view position + offset + group ScaleRatio × local value; right and bottom
     * build on the new left and top.
     */
    fun updateBoundary() {
        left = (x + offsetX + groupStyle.ScaleRatio * waterLeft).toFloat()
        top = (y + offsetY + groupStyle.ScaleRatio * waterTop).toFloat()
        right = (left + groupStyle.ScaleRatio * waterWidth).toFloat()
        bottom = (top + groupStyle.ScaleRatio * waterHeight).toFloat()
    }

}
