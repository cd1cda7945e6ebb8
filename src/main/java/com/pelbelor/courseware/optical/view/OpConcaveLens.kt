/*
 * Models a concave lens as the view's rectangle with two equal circles cut from its left and right
 * sides, and traces rays through it. The constructor builds the outline and a scaled hit region.
 * leftCircle() and rightCircle() give the circles in screen coordinates. getCrossPoint tests a ray
 * segment against the top and bottom edges and both circles, and keeps the chosen hit in the
 * shared lightSpotInfo. refractionOrReflection reads that hit and sends the new direction to the
 * light source through updateLightLine.
 */
package com.pelbelor.courseware.optical.view

import android.annotation.SuppressLint
import android.graphics.Path
import android.graphics.Region
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation
import com.pelbelor.courseware.optical.entity.CurveType
import com.pelbelor.courseware.optical.entity.LightSpotInfo
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.sin
import kotlin.math.tan

@SuppressLint("ViewConstructor")
class OpConcaveLens(
    shape: Presentation.Slide.Shape,
    params: FrameLayout.LayoutParams,
    slideViews: MutableList<View>,
    coursewareSlideView: CoursewareSlideView
) : BaseLens(shape, params, slideViews, coursewareSlideView) {

    /**
     * 中心在自己区域中相对位置
     */
    val centerY = gHeight / 2

    /**
     * 左右圆间距
     */
    val minDis = gWidth * extParams.marginPerWidthRatio
    /**
     * 半径
     */
    val radius = gWidth * extParams.radiusPerWidthRatio
    /**
     * 左圆中心X
     */
    val leftCenterX = (gWidth - minDis) / 2 - radius

    /**
     * 右圆中心X
     */
    val rightCenterX = (gWidth + minDis) / 2 + radius

    /**
     * Example: gWidth 100, marginPerWidthRatio 0.2 and radiusPerWidthRatio 0.5 give minDis 20,
     * radius 50, leftCenterX -10 and rightCenterX 110. The left circle then reaches x 40 and the
     * right one starts at x 60, which leaves a 20-wide waist between them.
     */
    init {
        outline.apply {
            //去除重叠区域
            val overlapPath = Path()
            overlapPath.apply {
                addCircle(leftCenterX.toFloat(), centerY.toFloat(), radius.toFloat(), Path.Direction.CW)
                addCircle(rightCenterX.toFloat(), centerY.toFloat(), radius.toFloat(), Path.Direction.CW)
            }

            outline.reset()
            outline.addRect(0f, 0f, gWidth.toFloat(), gHeight.toFloat(), Path.Direction.CW)
            outline.op(overlapPath, Path.Op.DIFFERENCE)

            // The hit region is built from the path scaled by ScaleRatio, and is clipped to a
            // rectangle of the scaled gWidth + 1 by gHeight + 1 rounded up.
            tempMatrix.setScale(groupStyle.ScaleRatio.toFloat(), groupStyle.ScaleRatio.toFloat())
            // overlapPath is reused as scratch here. It receives a copy of the outline, so only
            // the copy is scaled and outline keeps its local units.
            overlapPath.reset()
            overlapPath.addPath(outline)
            overlapPath.transform(tempMatrix)
            scaledRegion.setPath(overlapPath, Region(0, 0, ceil(gWidth * groupStyle.ScaleRatio + 1).toInt(), ceil(gHeight * groupStyle.ScaleRatio + 1).toInt()))

        }
    }

    /**
     * 圆参数：[圆心X, 圆心Y, 半径]
     */
    val leftCircleInfo = Array(3) { radius * groupStyle.ScaleRatio }
    /**
     * Every entry starts as the scaled radius. leftCircle() and rightCircle() rewrite only entries
     * 0 and 1, so entry 2 keeps the radius as it was scaled at construction.
     */
    val rightCircleInfo = Array(3) { radius * groupStyle.ScaleRatio }

    /**
     * Rewrites the center in the ray's coordinates, which is the scaled local center plus x +
     * offsetX and y + offsetY. It returns the same array on every call, and setLightSpotInfo
     * copies the values out as floats.
     */
    fun leftCircle(): Array<Double> {
        leftCircleInfo[0] = leftCenterX * groupStyle.ScaleRatio + x + offsetX
        leftCircleInfo[1] = centerY * groupStyle.ScaleRatio + y + offsetY
        return leftCircleInfo
    }

    fun rightCircle(): Array<Double> {
        rightCircleInfo[0] = rightCenterX * groupStyle.ScaleRatio + x + offsetX
        rightCircleInfo[1] = centerY * groupStyle.ScaleRatio + y + offsetY
        return rightCircleInfo
    }

    /**
     * 是否在区域内，答案x要在组中，且在交点所在组中,不能为上次点
     */
    private fun isXOk(
        lens: OpConcaveLens,
        k: Double,
        xRange: ClosedFloatingPointRange<Double>, b: Double, yRange: ClosedFloatingPointRange<Double>,
        x: Float, y: Float
    ): Boolean =
        lens.xInGroup(x) &&
                (k == 0.0 || x in xRange)
                && (b == 0.0 || y in yRange)

    private fun isYOk(
        lens: OpConcaveLens,
        k: Double,
        xRange: ClosedFloatingPointRange<Double>, b: Double, yRange: ClosedFloatingPointRange<Double>,
        x: Float, y: Float
    ): Boolean =
        lens.yInGroup(y) &&
                (k == 0.0 || x in xRange)
                && (b == 0.0 || y in yRange)

    /**
     * Fills the lens's single lightSpotInfo and always returns true, so callers can assign the
     * result to isOk. For a straight edge tCurveInfo is null, and a, b and c keep the values from
     * the last circle hit.
     */
    private fun setLightSpotInfo(
        tx: Float, ty: Float,
        tCurveInfo: Array<Double>?,
        tLensCurveType: CurveType
    ): Boolean {
        lightSpotInfo.apply {
            this.crossX = tx
            this.crossY = ty
            if (tCurveInfo != null) {
                this.a = tCurveInfo[0].toFloat()
                this.b = tCurveInfo[1].toFloat()
                this.c = tCurveInfo[2].toFloat()
            }
            this.lens = this@OpConcaveLens
            this.curveType = tLensCurveType
        }

        return true
    }


    /**
     * @param x  起点 开始X
     * @param y   开始y
     * @param tx  二点x
     * @param ty  二点y
     * @return 交点信息，没有交点时返回null
     * @param lastSpotInfo 上次交点
     */
    override fun getCrossPoint(
        x: Float, y: Float,
        tx: Float, ty: Float,
        nearest: Boolean,
        lastSpotInfo: LightSpotInfo
    ): LightSpotInfo? {
        // The segment is kept as the line k*x + b*y + a = 0. A vertical segment gives x = a, a
        // horizontal one gives y = a, and any other gives y = k*x + a with b = -1.
        val k: Double
        val b: Double
        val a: Double
        when {
            x == tx -> {
                k = -1.0
                b = 0.0
                a = x.toDouble()
            }
            y == ty -> {
                k = 0.0
                b = -1.0
                a = y.toDouble()
            }
            else -> {
                k = ((y - ty) / (x - tx)).toDouble()//斜率
                b = -1.0
                a = (y - k * x)
            }
        }
        //是否找到最佳点
        var isOk = false
        //上下边界
        var lys = (this.y + offsetY).toFloat()
        var lye = (this.y + gHeight - offsetY).toFloat()
        val lxs: Float
        val lxs1: Float
        if (k == 0.0) {
            lys = Float.MAX_VALUE
            lxs = Float.MAX_VALUE
            lxs1 = Float.MAX_VALUE
            lye = Float.MAX_VALUE
        } else {
            // Solves the line for x at the top and bottom y. A horizontal ray (k = 0) runs
            // parallel to these edges, which is why they are set to Float.MAX_VALUE above.
            // Example: k 2, b -1, a 0 and lys 10 give lxs 5.
            lxs = (-(lys * b + a) / k).toFloat()
            lxs1 = (-(lye * b + a) / k).toFloat()
        }


        //圆边界
        val leftCircle = leftCircle()
        //圆公式
        val leftCircleInfo = getCircleCrossPoint(k, b, a, leftCircle, x, y, tx, ty, lastSpotInfo)
        val l_cx = leftCircleInfo?.x ?: Float.MAX_VALUE
        val l_cy = leftCircleInfo?.y ?: Float.MAX_VALUE
        //圆边界
        val rightCircle = rightCircle()
        //圆公式
        val rightCircleInfo = getCircleCrossPoint(k, b, a, rightCircle, x, y, tx, ty, lastSpotInfo)
        val r_cx = rightCircleInfo?.x ?: Float.MAX_VALUE
        val r_cy = rightCircleInfo?.y ?: Float.MAX_VALUE

        // The segment's bounding box, padded by 0.01, so that hits on an endpoint or shifted by
        // float rounding still pass.
        val xRange = if (x > tx) {
            (tx - 0.01)..(x + 0.01)
        } else {
            (x - 0.01)..(tx + 0.01)
        }
        // The calls below pass the line's b into the k slot of isXOk and isYOk, and k into their b
        // slot. So the x-range test is skipped only for a vertical ray and the y-range test only
        // for a horizontal one. At least one test always runs, so a Float.MAX_VALUE coordinate,
        // meaning no hit, always fails.
        val yRange = if (y > ty) {
            (ty - 0.01)..(y + 0.01)
        } else {
            (y - 0.01)..(ty + 0.01)
        }

        //上边界交点
        if (isXOk(this, b, xRange, k, yRange, lxs, lys)) {
            //找到第一个
            isOk = setLightSpotInfo(lxs, lys, null, CurveType.Line)
        }
        //下边界交点
        if (isXOk(this, b, xRange, k, yRange, lxs1, lye)) {
            // The top-edge hit is the first candidate. A later one replaces the stored hit in
            // three cases: it is nearer the start in x and not on the start; it shares the column
            // but is nearer in y; or the stored hit sits on the start and the candidate does not.
            // All comparisons use 0.01. Example: start x 0, stored x 30 and candidate x 10 give
            // ldx 30 > rdx 10, so the candidate wins.
            if (!isOk) {
                isOk = setLightSpotInfo(lxs1, lye, null, CurveType.Line)
            } else {
                val ldx = abs(x - lightSpotInfo.crossX)
                val rdx = abs(x - lxs1)
                val ldy = abs(y - lightSpotInfo.crossY)
                val rdy = abs(y - lye)
                //距离最近
                if (ldx > rdx && rdx > 0.01) {
                    isOk = setLightSpotInfo(lxs1, lye, null, CurveType.Line)
                } else if (abs(ldx - rdx) < 0.01 && ldy > rdy && rdy > 0.01) {//同列，距离近的返回
                    isOk = setLightSpotInfo(lxs1, lye, null, CurveType.Line)
                } else if (ldx < 0.01 && ldy < 0.01 && (rdx > 0.01 || rdy > 0.01)) {//原来上次交点
                    isOk = setLightSpotInfo(lxs1, lye, null, CurveType.Line)
                }
            }
        }

        // Circle hits use yInGroup and the same three rules, except that the same-column rule does
        // not require the candidate to be off the start.
        if (isYOk(this, b, xRange, k, yRange, l_cx, l_cy)) {
            //找到第一个
            if (!isOk) {
                isOk = setLightSpotInfo(l_cx, l_cy, leftCircle, CurveType.LensLeft)
            } else {
                val ldx = abs(x - lightSpotInfo.crossX)
                val rdx = abs(x - l_cx)
                val ldy = abs(y - lightSpotInfo.crossY)
                val rdy = abs(y - l_cy)
                //距离最近
                if (ldx > rdx && rdx > 0.01) {
                    isOk = setLightSpotInfo(l_cx, l_cy, leftCircle, CurveType.LensLeft)
                } else if (abs(rdx - ldx) < 0.01 && ldy > rdy) {//同列，距离近的返回
                    isOk = setLightSpotInfo(l_cx, l_cy, leftCircle, CurveType.LensLeft)
                } else if (ldx < 0.01 && ldy < 0.01 && (rdx > 0.01 || rdy > 0.01)) {//原来上次交点
                    isOk = setLightSpotInfo(l_cx, l_cy, leftCircle, CurveType.LensLeft)
                }
            }
        }
        if (isYOk(this, b, xRange, k, yRange, r_cx, r_cy)) {
            //找到第一个
            if (!isOk) {
                isOk = setLightSpotInfo(r_cx, r_cy, rightCircle, CurveType.LensRight)
            } else {
                val ldx = abs(x - lightSpotInfo.crossX)
                val rdx = abs(x - r_cx)
                val ldy = abs(y - lightSpotInfo.crossY)
                val rdy = abs(y - r_cy)
                //距离最近
                if (ldx > rdx && rdx > 0.01) {
                    isOk = setLightSpotInfo(r_cx, r_cy, rightCircle, CurveType.LensRight)
                } else if (abs(rdx - ldx) < 0.01 && ldy > rdy) {//同列，距离近的返回
                    isOk = setLightSpotInfo(r_cx, r_cy, rightCircle, CurveType.LensRight)
                } else if (ldx < 0.01 && ldy < 0.01 && (rdx > 0.01 || rdy > 0.01)) {//原来上次交点
                    isOk = setLightSpotInfo(r_cx, r_cy, rightCircle, CurveType.LensRight)
                }
            }
        }
        if (isOk) {
            return lightSpotInfo
        }
        return null
    }


    /**
     * 折射或反射
     */
    override fun refractionOrReflection(
        ix: Float,
        iy: Float,
        lightSpotInfo: LightSpotInfo,
        isInner: Boolean,
        pos: Int,
        lightSource: BaseLightSource
    ) {

        val nx = lightSpotInfo.crossX
        val ny = lightSpotInfo.crossY
        //入射光向量
        tempVector1.set(nx - ix, ny - iy)
        if (lightSpotInfo.curveType == CurveType.LensLeft || lightSpotInfo.curveType == CurveType.LensRight) {
            // For a circle face, a and b hold the circle's center. The normal is therefore the
            // line through the hit and that center, written in getCrossPoint's line form.
            val ca = lightSpotInfo.a
            val cb = lightSpotInfo.b
            var k = -1f
            var b: Float
            val a: Float
            when {
                nx == ca -> {
                    b = 0f
                    a = nx
                }
                ny == cb -> {
                    k = 0f
                    b = -1f
                    a = ny
                }
                else -> {
                    k = (ny - cb) / (nx - ca)//斜率
                    b = -1f
                    a = (ny - k * nx)
                }
            }
            //入射点在法线上的投影
            val x = (b * b * ix - k * b * iy - k * a) / (k * k + b * b)
            // Together with x above, this gives the foot of the perpendicular from the ray start
            // onto the normal. Example: center (0, 0) and hit (10, 0) give the line y = 0, and
            // start (0, 5) projects to (0, 0).
            val y = (k * k * iy - k * b * ix - a * b) / (k * k + b * b)
            // This vector runs from the foot to the hit, so the normal points along the ray's
            // travel; in the example it is (10, 0). A ray that starts on the normal makes it a
            // zero vector.
            tempVector2.set(nx - x, ny - y)
        } else {
            //直线边界，法线取竖直方向
            if (iy > lightSpotInfo.crossY) {
                tempVector2.set(0f, -1f)
            } else {
                tempVector2.set(0f, 1f)
            }
        }
        //入射角度
        val incidentLightAngle = getAngleByVector(tempVector1, tempVector2)
        //反弹或折射
        var outVerticalLineAngle: Double
        // When isInner is true, the incident sine is divided by 1.513; otherwise it is multiplied
        // by 1.513. Example: 45 degrees gives about 27.9 degrees when isInner. Otherwise 0.7071 *
        // 1.513 ≈ 1.07, so asin returns NaN and the branch below reflects.
        val nn = if (isInner) 1.513 else 1 / 1.513
        //折射
        outVerticalLineAngle = asin(sin(incidentLightAngle / 180.0 * PI) / nn)
        outVerticalLineAngle = outVerticalLineAngle * 180.0 / PI
        //折射-》水平,以水平设置与坐标相反，向上正数，正切值

        //水平方向
        tempVector1.set(1f, 0f)
        // 获取法线与水平方向夹角
        val normalLineAngle = getAngleByVector(tempVector1, tempVector2)


        //==================设置斜率 折射或反射====================================
        val newPos = pos - 1
        var updateAngle: Double
        val k_new: Float
        if (abs(outVerticalLineAngle) > 90 || outVerticalLineAngle != outVerticalLineAngle) {//NaN != NaN
            //如果超过或等于90度，进行反射
            updateAngle = normalLineAngle - (180.0 - incidentLightAngle)
            k_new = tan(updateAngle / 180 * PI).toFloat()
            // Reflection uses the normal's angle minus the supplement of the incident angle, and
            // passes the flag as false. Refraction below passes !isInner instead.
            lightSource.updateLightLine(nx, ny, k_new, newPos, false, updateAngle)

        } else {
            //否则对折射,折射角大于1.5和0.66角相反
            updateAngle = normalLineAngle - outVerticalLineAngle
            k_new = tan(updateAngle / 180 * PI).toFloat()
            lightSource.updateLightLine(nx, ny, k_new, newPos, !isInner, updateAngle)

        }
        //==================设置斜率 折射或反射end====================================

    }


}
