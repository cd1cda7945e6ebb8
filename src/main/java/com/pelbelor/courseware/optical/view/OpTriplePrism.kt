/*
 * Models a triangular prism for ray tracing; its outline runs from a top-centre apex to the two
 * bottom corners. getCrossPoint rebuilds the three vertices in parent coordinates and intersects
 * the ray segment with the base and both sides. It writes the chosen hit into the shared
 * lightSpotInfo, storing the edge as a*x - y + c = 0. refractionOrReflection then reads that hit
 * and its coefficients and bends the ray with an index of 1.513 or its reciprocal. It must
 * therefore run after a successful getCrossPoint.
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
import kotlin.math.sin
import kotlin.math.tan

/**
 * describe: 三棱镜
 */
@SuppressLint("ViewConstructor")
class OpTriplePrism(shape: Presentation.Slide.Shape, params: FrameLayout.LayoutParams, slideViews: MutableList<View>, coursewareSlideView: CoursewareSlideView) :
    BaseLens(shape, params, slideViews, coursewareSlideView) {

    /**
     * Apex, bottom-left and bottom-right vertices in the parent's coordinates, refreshed by
     * updateLocation before each intersection.
     */
    private val pTop = PointF()
    private val pLeft = PointF()
    private val pRight = PointF()

    init {

        with(outline) {
            reset()
            moveTo((gWidth / 2f).toFloat(), 0f)
            lineTo(0f, gHeight.toFloat())
            lineTo(gWidth.toFloat(), gHeight.toFloat())
            close()
        }
    }

    override fun getCrossPoint(x1: Float, y1: Float, x2: Float, y2: Float, insideGroup: Boolean, lastSpotInfo: LightSpotInfo): LightSpotInfo? {
        updateLocation()
        // 左边 y = k * x + b;
        val k: Float = (pTop.y - pLeft.y) / (pTop.x - pLeft.x)
        // Intercept through the apex, b = pTop.y - k*pTop.x: pTop (100,0) and pLeft (0,200) give k
        // = -2 and b = 200.
        val b: Float = -(pTop.y * -1 + k * pTop.x)
        // 右边 y = kw * x + bw;
        val kw: Float = (pTop.y - pRight.y) / (pTop.x - pRight.x)
        val bw: Float = -(pTop.y * -1 + kw * pTop.x)
        val bottomX: Float
        val bottomY: Float
        val leftX: Float
        val leftY: Float
        val rightX: Float
        val rightY: Float
        // A horizontal ray is solved for y2 directly. The base is parallel to it, so its hit is
        // set to Float.MAX_VALUE and can never match.
        if (y2 == y1) {
            // A ray above the apex or below the base cannot hit either side.
            if (y2 < pTop.y || y2 > pLeft.y) {
                return null
            }
            leftX = -(-y2 + b) / k
            rightX = -(-y2 + bw) / kw
            bottomX = Float.MAX_VALUE
            bottomY = Float.MAX_VALUE
            leftY = y2
            rightY = y2
        } else {
            val k0 = (y1 - y2) / (x1 - x2)
            val b0 = y1 - k0 * x1
            // Where the ray meets the base line y = pLeft.y, at x = (pLeft.y - b0)/k0.
            bottomX = -(-b0 + pLeft.y) / (-k0 + 0f)
            // Each side hit comes from k*x + b = k0*x + b0, that is x = (b0 - b)/(k - k0).
            leftX = -(-b0 + b) / (k - k0)
            rightX = -(-b0 + bw) / (kw - k0)
            rightY = k0 * rightX + b0
            bottomY = k0 * bottomX + b0
            leftY = k0 * leftX + b0
        }
        // 插值
        val minLeft = (if (x1 > x2) x2 else x1) - 0.01
        val maxRight = (if (x1 > x2) x1 else x2) + 0.01
        val px = minLeft..maxRight

        val minBottom = (if (y1 > y2) y2 else y1) - 0.01
        val maxBottom = (if (y1 > y2) y1 else y2) + 0.01
        val py = minBottom..maxBottom

        val leftC1 = inGroup(leftX, leftY) && leftX in px && leftY in py
        val rightC1 = inGroup(rightX, rightY) && rightX in px && rightY in py

        var find = false

        // 光线与底边相交
        if (xInGroup(bottomX) && bottomX in px && bottomY in py) {
            // The base is tested first; its line is stored as 0*x - y + pLeft.y = 0.
            find = setLightSpotInfo(bottomX, bottomY, 0f, -1f, pLeft.y)
        }
        if (leftC1) {
            if (!find) {
                find = setLightSpotInfo(leftX, leftY, k, -1f, b)
            } else {
                // With a hit already stored, the side hit replaces it when its x is nearer to x1
                // without being at x1. It also replaces it when the stored hit sits on the start
                // point and this one does not.
                val d1 = abs(x1 - lightSpotInfo.crossX)
                val d2 = abs(x1 - leftX)
                val dy1 = abs(y1 - lightSpotInfo.crossY)
                val dy2 = abs(y1 - leftY)
                if (d1 > d2 && d2 > 0.01) {
                    find = setLightSpotInfo(leftX, leftY, k, -1f, b)
                } else if (d1 < 0.01 && dy1 < 0.01) {
                    if (d2 > 0.01 || dy2 > 0.01) {
                        find = setLightSpotInfo(leftX, leftY, k, -1f, b)
                    }
                }
            }
        }
        if (rightC1) {
            if (!find) {
                find = setLightSpotInfo(rightX, rightY, kw, -1f, bw)
            } else {
                // Same choice as for the left edge, so among several candidates the one nearest in
                // x to the start point wins.
                val d1 = abs(x1 - lightSpotInfo.crossX)
                val d2 = abs(x1 - rightX)
                val dy1 = abs(y1 - lightSpotInfo.crossY)
                val dy2 = abs(y1 - rightY)
                if (d1 > d2 && d2 > 0.01) {
                    find = setLightSpotInfo(rightX, rightY, kw, -1f, bw)
                } else if (d1 < 0.01 && dy1 < 0.01) {
                    if (d2 > 0.01 || dy2 > 0.01) {
                        find = setLightSpotInfo(rightX, rightY, kw, -1f, bw)
                    }
                }
            }
        }


        return if (find) {
            lightSpotInfo
        } else {
            null
        }
    }

    /**
     * Always returns true so callers can assign the result straight to find.
     */
    private fun setLightSpotInfo(x1: Float, y1: Float, a: Float, b: Float, c: Float): Boolean {
        lightSpotInfo.crossX = x1
        lightSpotInfo.crossY = y1
        lightSpotInfo.a = a
        lightSpotInfo.b = b
        lightSpotInfo.c = c
        lightSpotInfo.lens = this@OpTriplePrism
        lightSpotInfo.curveType = CurveType.Line
        return true
    }

    private fun updateLocation() {
        // Vertices are inset by offsetX/offsetY from the group's box and shifted by its x/y into
        // parent coordinates.
        pTop.set((x + gWidth / 2f).toFloat(), (y + offsetY).toFloat())
        pLeft.set((x + offsetX).toFloat(), (y + gHeight - offsetY).toFloat())
        pRight.set((x + gWidth - offsetX).toFloat(), (y + gHeight - offsetY).toFloat())
    }

    override fun refractionOrReflection(x1: Float, y1: Float, lightSpotInfo: LightSpotInfo, fromInSide: Boolean, lastRadio: Int, lightSource: BaseLightSource) {
        val x2 = lightSpotInfo.crossX
        val y2 = lightSpotInfo.crossY
        tempVector1.set(x2 - x1, y2 - y1)
        val a = lightSpotInfo.a
        val b = lightSpotInfo.b
        // The base has a = 0, so its normal is vertical and points the same vertical way the ray
        // travels.
        if (a == 0f) {
            if (y1 > y2) {
                tempVector2.set(0f, -1f)
            } else {
                tempVector2.set(0f, 1f)
            }
        } else {

            // 获取法线方向
            val c = a * y2 - b * x2
            val ly = b * b + a * a
            val lx = b * -a
            // For a slanted edge, the normal is the hit point minus a point derived from the start
            // point (x1,y1) and the edge coefficients.
            val nx = x2 - (a * a * x1 - lx * y1 - b * c) / ly
            val ny = y2 - (b * b * y1 - lx * x1 + a * c) / ly
            tempVector2.set(nx, ny)
        }
        val angle = getAngleByVector(tempVector1, tempVector2)
        val n = if (fromInSide) {
            1.513
        } else {
            0.6609385327164574 // 1 / 1.513
        }
        // sin(out) = sin(in)/n, in degrees: at 30° incidence, n = 1.513 gives about 19.3° and n =
        // 0.661 about 49.2°.
        var nextAngle = asin(sin(angle / 180 * 3.141592653589793) / n) * 180 / 3.141592653589793
        tempVector1.set(1f, 0f)
        // 法线相对 x 轴正方向的角度
        val angle2 = getAngleByVector(tempVector1, tempVector2)
        // Passed on as one less than lastRadio.
        val nextRadio = lastRadio - 1

        var reflection = !fromInSide
        val slope: Float
        // When sin(in)/n is above 1, asin gives NaN and this branch sets the direction to the
        // normal angle minus (180 - incidence). For example, 60° with n = 0.661 gives 0.866/0.661
        // ≈ 1.31.
        if (abs(nextAngle) > 90 || nextAngle.isNaN()) {
            nextAngle = angle2 - (180 - angle)
            slope = tan(nextAngle / 180 * 3.141592653589793).toFloat()
            reflection = false

        } else {
            nextAngle = angle2 - nextAngle
            slope = tan(nextAngle / 180 * 3.141592653589793).toFloat()
        }
        // Continues the trace from the hit point with the new slope and direction angle.
        lightSource.updateLightLine(x2, y2, slope, nextRadio, reflection, nextAngle)
    }
}
