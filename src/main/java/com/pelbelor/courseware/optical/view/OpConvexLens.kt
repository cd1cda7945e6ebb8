/*
 * Models a convex lens as the overlap of two equal circles and traces rays through it. The
 * constructor builds the outline and a scaled hit region, and leftCircle() and rightCircle() give
 * each circle's screen center and radius. getCrossPoint intersects a ray with both circles and
 * stores the chosen hit in the shared lightSpotInfo. refractionOrReflection reads that hit to send
 * a refracted or reflected direction to the light source, and inGroup provides a rectangular
 * containment test.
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
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

@SuppressLint("ViewConstructor")
class OpConvexLens(
    shape: Presentation.Slide.Shape,
    params: FrameLayout.LayoutParams,
    slideViews: MutableList<View>,
    coursewareSlideView: CoursewareSlideView
) : BaseLens(shape, params, slideViews, coursewareSlideView) {

    /**
     * 半径
     */
    val radius = gWidth * extParams.radiusPerWidthRatio
    /**
     * A circle centered here reaches exactly x = gWidth, while the one centered at x = radius
     * reaches x = 0.
     */
    val leftCenterX = gWidth - radius
    /**
     * 中心在自己区域中相对位置
     */
    val centerY = gHeight / 2

    init {
        outline.apply {
            outline.reset()
            val overlapPath = Path()
            outline.addCircle(leftCenterX.toFloat(), centerY.toFloat(), radius.toFloat(), Path.Direction.CW)
            overlapPath.addCircle(radius.toFloat(), centerY.toFloat(), radius.toFloat(), Path.Direction.CW)

            // Example: gWidth 40 and radius 100 put the centers at -60 and 100. The circles then
            // cover -160..40 and 0..200, so their intersection spans the full 0..40 width with a
            // curved face on each side.
            outline.op(overlapPath, Path.Op.INTERSECT)
            overlapPath.reset()
            overlapPath.addPath(outline)
            // The hit region is built from the path scaled by ScaleRatio, and is clipped to the
            // scaled gWidth by gHeight rounded up.
            tempMatrix.setScale(groupStyle.ScaleRatio.toFloat(), groupStyle.ScaleRatio.toFloat())
            overlapPath.transform(tempMatrix)
            scaledRegion.setPath(overlapPath, Region(0, 0, ceil(gWidth * groupStyle.ScaleRatio).toInt(), ceil(gHeight * groupStyle.ScaleRatio).toInt()))
        }


    }

    /**
     * 圆参数：[圆心X, 圆心Y, 半径]
     */
    val leftCircleInfo = Array(3) { 0.0 }
    val rightCircleInfo = Array(3) { 0.0 }

    /**
     * Refills all three entries on each call and returns the same array, so a held reference
     * follows the lens. setLightSpotInfo copies out the values it keeps.
     */
    fun leftCircle(): Array<Double> {
        leftCircleInfo[0] = leftCenterX * groupStyle.ScaleRatio + x + offsetX
        leftCircleInfo[1] = centerY * groupStyle.ScaleRatio + y + offsetY
        leftCircleInfo[2] = radius * groupStyle.ScaleRatio
        return leftCircleInfo
    }

    fun rightCircle(): Array<Double> {
        rightCircleInfo[0] = radius * groupStyle.ScaleRatio + x + offsetX
        rightCircleInfo[1] = centerY * groupStyle.ScaleRatio + y + offsetY
        rightCircleInfo[2] = radius * groupStyle.ScaleRatio
        return rightCircleInfo
    }

    private fun setLightSpotInfo(
        tx: Float, ty: Float,
        tCurveInfo: Array<Double>?,
        tLensCurveType: CurveType
    ): Boolean {
        val lightSpotInfo = lightSpotInfo
        lightSpotInfo.apply {
            this.crossX = tx
            this.crossY = ty
            if (tCurveInfo != null) {
                this.a = tCurveInfo[0].toFloat()
                this.b = tCurveInfo[1].toFloat()
                this.c = tCurveInfo[2].toFloat()
            }
            this.lens = this@OpConvexLens
            this.curveType = tLensCurveType
        }

        return true
    }

    /**
     * Tests the point against a rectangle: in x, the view's scaled width; in y, the height of the
     * chord where the two circles meet. Example: scale 1, x + offsetX = 0, gWidth 40 and radius
     * 100 give centers -60 and 100 and chord x nx = 20. Then dy = sqrt(100² - 80²) = 60, so y must
     * lie within cy ± 60.
     */
    override fun inGroup(x: Double, y: Double): Boolean {
        val lx = leftCircle()[0]
        val rx = rightCircle()[0]
        //两圆交线
        val nx = (lx.pow(2) - rx.pow(2)) / 2 / (lx - rx)
        //上下取一点
        var cx = leftCircleInfo[0]
        // The nx above reduces to (lx + rx) / 2, the midpoint of the two centers. If the centers
        // coincide it is 0/0 = NaN, and every comparison then returns false.
        var cy = leftCircleInfo[1]
        //y =cy+ - (r^2 -(x0-x)^2 )^(1/2) 取值
        val dy = sqrt(leftCircleInfo[2].pow(2) - (nx - cx).pow(2))

        var xx = this@OpConvexLens.x + offsetX
        var xx2 = this@OpConvexLens.x + offsetX + this@OpConvexLens.gWidth * groupStyle.ScaleRatio

        return x >= xx && x <= xx2
                && cy - dy <= y && y <= cy + dy
    }

    override fun refractionOrReflection(
        ix: Float,
        iy: Float,
        lightSpotInfo: LightSpotInfo,
        isInner: Boolean,
        pos: Int,
        lightSource: BaseLightSource
    ) {
        // Only hits on a curved face are handled. Any other curveType returns without updating the
        // light source.
        if ((lightSpotInfo.curveType == CurveType.LensLeft || lightSpotInfo.curveType == CurveType.LensRight)) {
            //入射光向量
            val nx = lightSpotInfo.crossX
            val ny = lightSpotInfo.crossY
            val ca = lightSpotInfo.a
            val cb = lightSpotInfo.b
            //
            tempVector1.set(nx - ix, ny - iy)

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
            val y = (k * k * iy - k * b * ix - a * b) / (k * k + b * b)
            // As in the concave lens, (x, y) is the foot of the perpendicular from the ray start
            // onto the line through the hit and the circle center. tempVector2 therefore points
            // along the ray's travel, and it is zero if the ray starts on that line.
            tempVector2.set(nx - x, ny - y)

            //入射角度
            val incidentLightAngle = getAngleByVector(tempVector1, tempVector2)
            //反弹或折射
            var outVerticalLineAngle: Double
            // When isInner is true, the incident sine is divided by 1.513; otherwise it is
            // multiplied. A product above 1 makes asin return NaN, and the branch below then
            // reflects.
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
            var updateAngle: Double
            val newPos = pos - 1
            val k_new: Float
            if (abs(outVerticalLineAngle) > 90 || outVerticalLineAngle != outVerticalLineAngle) {//NaN != NaN
                //如果超过或等于90度，进行反射
                updateAngle = normalLineAngle - (180.0 - incidentLightAngle)
                k_new = tan(updateAngle / 180 * PI).toFloat()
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

    /**
     * 通过斜线与两圆圆数，求交点,保证在组中
     * @param x 线上一点x
     * @param y 线上一点y
     * @param tx 线上另一点x
     * @param ty 线上另一点y
     */
    override fun getCrossPoint(x: Float, y: Float, tx: Float, ty: Float, nearest: Boolean, lastSpotInfo: LightSpotInfo): LightSpotInfo? {
        //直线方程 k*x + b*y + a = 0
        var k: Double
        var b: Double
        var a: Double
        //k = 0 时直线为 y = a
        //k = -1 时直线为 x = a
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
        //圆边界
        val leftCircle = leftCircle()
        //圆公式
        val leftCircleInfo = getCircleCrossPoint(k, b, a, leftCircle, x, y, tx, ty, lastSpotInfo)
        // lx and ly stay null when the left circle has no hit.
        var lx: Float? = null
        var ly: Float? = null
        if (leftCircleInfo != null) {
            lx = leftCircleInfo.x
            ly = leftCircleInfo.y
        }
        //圆边界
        val rightCircle = rightCircle()
        //圆公式
        val rightCircleInfo = getCircleCrossPoint(k, b, a, rightCircle, x, y, tx, ty, lastSpotInfo)
        var rx: Float? = null
        var ry: Float? = null
        if (rightCircleInfo != null) {
            rx = rightCircleInfo.x
            ry = rightCircleInfo.y
        }

        //入射光与出射光优先，返回
        if (lx != null && ly != null && rx != null && ry != null) {
            // With both hits found, nearest picks the one closer to the start in x; otherwise the
            // farther one is picked. On an exact tie the right circle wins in both modes. Example:
            // start x 0 with hits at 5 and 35 gives 5 when nearest and 35 otherwise.
            if (nearest) {
                val ldx = abs(x - lx)
                val rdx = abs(x - rx)
                if (ldx < rdx) {
                    setLightSpotInfo(lx, ly, leftCircle, CurveType.LensLeft)
                } else {
                    setLightSpotInfo(rx, ry, rightCircle, CurveType.LensRight)
                }
            } else {
                val ldx = abs(x - lx)
                val rdx = abs(x - rx)
                if (ldx > rdx) {
                    setLightSpotInfo(lx, ly, leftCircle, CurveType.LensLeft)
                } else {
                    setLightSpotInfo(rx, ry, rightCircle, CurveType.LensRight)
                }
            }
        } else if (lx != null && ly != null) {
            setLightSpotInfo(lx, ly, leftCircle, CurveType.LensLeft)
        } else if (rx != null && ry != null) {
            setLightSpotInfo(rx, ry, rightCircle, CurveType.LensRight)
        } else {
            // With no circle hit, lightSpotInfo is left as it was.
            return null
        }

        // Returns the lens's shared lightSpotInfo instance, which the next successful call
        // overwrites.
        return lightSpotInfo
    }
}
