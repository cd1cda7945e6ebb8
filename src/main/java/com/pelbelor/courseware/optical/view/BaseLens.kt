/*
 * Abstract lens group that finds where a light ray meets its curved surfaces and tests points
 * against its bounds and outline. A subclass builds `outline` and `scaledRegion`, implements
 * `getCrossPoint` and `refractionOrReflection`, and can use `getCircleCrossPoint` to intersect a
 * ray segment with a circular arc. Scratch vectors, points and the matrix are kept as fields so
 * ray tracing can reuse them without allocating. Whenever a lens is raised, every light source in
 * `slideViews` is raised again above it. Whenever a lens moves vertically, every light source that
 * is on redraws its light path, because the path depends on where the lens is.
 */
package com.pelbelor.courseware.optical.view

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Region
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation
import com.pelbelor.courseware.optical.entity.LightSpotInfo
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

@SuppressLint("ViewConstructor")
abstract class BaseLens(
    shape: Presentation.Slide.Shape,
    params: FrameLayout.LayoutParams,
    slideViews: MutableList<View>,
    coursewareSlideView: CoursewareSlideView
) : BaseOpticalGroup(
    shape, params, slideViews, coursewareSlideView
) {

    val tempVector1 = PointF()//临时向量
    val tempVector2 = PointF()//临时向量
    val tempPointF = PointF()//临时
    protected val paint: Paint //画轮廓的画笔
    val outline = Path()//轮廓描边
    val scaledRegion = Region() //透镜轮廓的平移和放大缩小转换后的挤压region
    val tempMatrix = Matrix()//临时矩阵
    /**
     * Four slots, all set to 0 in init, so the array holds no nulls after construction.
     */
    val pointInfo = arrayOfNulls<Int>(4)
    val lightSpotInfo = LightSpotInfo()
    /**
     * The lens is raised first and then every BaseLightSource in slideViews is raised after it, so
     * light sources end up above the lens.
     */
    override fun bringToFront() {
        super.bringToFront()
        for (slideView in slideViews) {
            slideView.takeIf { it is BaseLightSource }?.apply { (this as BaseLightSource).bringToFront() }
        }
    }

    //描边轮廓
    init {
        // The outline is drawn as a translucent yellow fill. An alpha of 100 out of 255 keeps the
        // children underneath visible.
        paint = Paint().apply {
            isAntiAlias = true
            isDither = true
            strokeWidth = 1f
            style = Paint.Style.FILL_AND_STROKE
            color = Color.YELLOW
            alpha = 100
        }
        for (i in 0 until 4) {
            pointInfo[i] = 0
        }
    }

    /*
  获取轴线与圆的交点
   */
    protected fun getCircleCrossPoint(
        a: Double,
        b: Double,
        c: Double,
        circle: Array<Double>,
        startPointFX: Float,
        startPointFY: Float,
        endPointFX: Float,
        endPointFY: Float,
        lastSpotInfo: LightSpotInfo
    ): PointF? {
        if (lastSpotInfo.lens == this && lastSpotInfo.a == circle[0].toFloat()
            && lastSpotInfo.b == circle[1].toFloat() && lastSpotInfo.c == circle[2].toFloat()
        ) {

        }
        // Returns the point where the segment from start to end meets the circle (circle[0],
        // circle[1]) with radius circle[2]. a, b and c are coefficients of the line ax+by+c=0, but
        // a and b are only used to pick the horizontal (a==0) or vertical (b==0) case. The general
        // case finds the slope from the two end points instead. The result is the shared
        // tempPointF, so the caller must copy it before the next call.
        var finalX: Double
        var finalY: Double
        when {
            a == 0.0 -> {
                //求出y值,y坐标固定
                val y = -c / b
                //求根判别式，不小于0时有交点
                val delta = circle[2].pow(2) - (y - circle[1]).pow(2)
                if (delta < 0) {
                    return null
                }
                val firstX = circle[0] - sqrt(delta)
                val secondX = circle[0] + sqrt(delta)
                val acceptableErrorValueF = 0.1f
                val acceptableErrorValue = .1f.toDouble()
                // The x range runs from the smaller end point to the larger, widened by 0.1 on
                // each side. A candidate counts only if it lies on the segment and inside the
                // group bounds checked by inGroup.
                val xRangeF = if (startPointFX > endPointFX) endPointFX - acceptableErrorValueF..startPointFX + acceptableErrorValueF else startPointFX - acceptableErrorValueF..endPointFX + acceptableErrorValueF
                val rightFirst = inGroup(firstX, y) && firstX in xRangeF
                val rightSecond = inGroup(secondX, y) && secondX in xRangeF
                when {
                    rightFirst && rightSecond -> {
                        //两个交点都在范围内，取离起点近的；若近的在误差内（即起点本身），取另一个
                        val bothFirst = abs(firstX - startPointFX)
                        val bothSecond = abs(secondX - startPointFX)
                        when {
                            // With the example above and the start at x=-10, the distances are 6
                            // and 14, so -4 is taken. If the start is at x=-4 (the ray leaves the
                            // point it just hit), the distance 0 is under 0.1, so the far point 4
                            // is taken instead.
                            bothFirst < bothSecond && bothFirst < acceptableErrorValue -> {
                                finalX = secondX
                            }
                            bothFirst < bothSecond -> {
                                finalX = firstX
                            }
                            bothSecond < acceptableErrorValue -> {
                                finalX = firstX
                            }
                            else -> {
                                finalX = secondX
                            }
                        }
                    }
                    rightFirst -> {
                        finalX = firstX
                    }
                    rightSecond -> {
                        finalX = secondX
                    }
                    else -> {
                        return null
                    }
                }
                finalY = y
            }
            b == 0.0 -> {
                //求出x值,x坐标固定
                val x = -c / a
                //求根判别式，不小于0时有交点
                val delta = circle[2].pow(2) - (x - circle[0]).pow(2)
                if (delta < 0) {
                    return null
                }
                val firstY = circle[1] - sqrt(delta)
                val secondY = circle[1] + sqrt(delta)
                val acceptableErrorValueF = 0.1f
                val acceptableErrorValue = .1f.toDouble()
                val yRangeF = if (startPointFY > endPointFY) endPointFY - acceptableErrorValueF..startPointFY + acceptableErrorValueF else startPointFY - acceptableErrorValueF..endPointFY + acceptableErrorValueF
                val rightFirst = inGroup(x, firstY) && firstY in yRangeF
                val rightSecond = inGroup(x, secondY) && secondY in yRangeF
                when {
                    rightFirst && rightSecond -> {
                        //两个交点都在范围内，取离起点近的；若近的在误差内（即起点本身），取另一个
                        val bothFirst = abs(firstY - startPointFY)
                        val bothSecond = abs(secondY - startPointFY)
                        when {
                            bothFirst < bothSecond && bothFirst < acceptableErrorValue -> {
                                finalY = secondY
                            }
                            bothFirst < bothSecond -> {
                                finalY = firstY
                            }
                            bothSecond < acceptableErrorValue -> {
                                finalY = firstY
                            }
                            else -> {
                                finalY = secondY
                            }
                        }
                    }
                    rightFirst -> {
                        finalY = firstY
                    }
                    rightSecond -> {
                        finalY = secondY
                    }
                    else -> {
                        return null
                    }
                }
                finalX = x
            }
            else -> {
                // Substituting y=kx+d into (x-h)²+(y-i)²=r² gives (k²+1)x² + 2(kd-h-ki)x +
                // h²+(d-i)²-r² = 0. Its two roots are the candidates.
                val k = (startPointFY - endPointFY) / (startPointFX - endPointFX)
                val d = startPointFY - k * startPointFX
                val h = circle[0]
                val i = circle[1]
                val r = circle[2]
                //方程系数
                val x2Coeff = k.toDouble().pow(2).toFloat() + 1
                val xCoeff = 2 * (k * d - h - k * i)
                val coeff = h.pow(2) + (d - i).pow(2) - r.pow(2)
                val delta = xCoeff.pow(2) - 4 * x2Coeff * coeff
                if (delta < 0) {
                    return null
                }
                val firstX = (-xCoeff - sqrt(delta)) / (2 * x2Coeff)
                val firstY = k * firstX + d
                val secondX = (-xCoeff + sqrt(delta)) / (2 * x2Coeff)
                val secondY = k * secondX + d
                val acceptableErrorValueF = 0.1f
                val acceptableErrorValue = .1f.toDouble()
                // The general case checks both x and y ranges, so a candidate must lie inside the
                // segment's bounding box.
                val xRangeF = if (startPointFX > endPointFX) endPointFX - acceptableErrorValueF..startPointFX + acceptableErrorValueF else startPointFX - acceptableErrorValueF..endPointFX + acceptableErrorValueF
                val yRangeF = if (startPointFY > endPointFY) endPointFY - acceptableErrorValueF..startPointFY + acceptableErrorValueF else startPointFY - acceptableErrorValueF..endPointFY + acceptableErrorValueF
                val rightFirst = inGroup(firstX, firstY) && firstX in xRangeF && firstY in yRangeF
                val rightSecond =
                    inGroup(secondX, secondY) && secondX in xRangeF && secondY in yRangeF
                when {
                    rightFirst && rightSecond -> {
                        // Here squared distances are compared. The 0.1 tolerance therefore means a
                        // real distance of about 0.32.
                        val bothFirst =
                            (startPointFX - firstX).pow(2) + (startPointFY - firstY).pow(2)
                        val bothSecond =
                            (startPointFX - secondX).pow(2) + (startPointFY - secondY).pow(2)
                        when {
                            bothFirst < bothSecond && bothFirst < acceptableErrorValue -> {
                                finalX = secondX
                                finalY = secondY
                            }
                            bothFirst < bothSecond -> {
                                finalX = firstX
                                finalY = firstY
                            }
                            bothSecond < acceptableErrorValue -> {
                                finalX = firstX
                                finalY = firstY
                            }
                            else -> {
                                finalX = secondX
                                finalY = secondY
                            }
                        }
                    }
                    rightFirst -> {
                        finalX = firstX
                        finalY = firstY
                    }
                    rightSecond -> {
                        finalX = secondX
                        finalY = secondY
                    }
                    else -> {
                        return null
                    }
                }
            }
        }
        // tempPointF is overwritten even when the NaN check then returns null.
        tempPointF.set(finalX.toFloat(), finalY.toFloat())
        if (finalX.isNaN() || finalY.isNaN()) {
            return null
        }
        return tempPointF
    }

    abstract fun getCrossPoint(
        startPointFX: Float,
        startPointFY: Float,
        endPointFX: Float,
        endPointFY: Float,
        isNeedLog: Boolean = true,
        lightSpotInfo: LightSpotInfo,
    ): LightSpotInfo?

    abstract fun refractionOrReflection(
        k: Float,
        b: Float,
        spotInfo: LightSpotInfo,
        isReflection: Boolean,
        lightCount: Int,
        lightSource: BaseLightSource
    )

    /**
     * The outline is drawn after the children so it sits on top. The paint settings are set again
     * on each draw, so any change made elsewhere to the shared paint does not carry into the
     * outline.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!outline.isEmpty) {
            paint.strokeWidth = 1f
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.color = Color.YELLOW
            paint.alpha = 100
            canvas.drawPath(outline, paint)
        }
    }

    fun xInGroup(pointX: Float): Boolean {
        // The group spans from x+offsetX for gWidth scaled by ScaleRatio. Example: x=100,
        // offsetX=10, gWidth=200, ScaleRatio=1.5 gives 110..410, ends included.
        return pointX in (x + offsetX).toFloat()..(x + offsetX + gWidth * groupStyle.ScaleRatio).toFloat()
    }

    fun yInGroup(pointY: Float): Boolean {
        return pointY in (y + offsetY).toFloat()..(y + offsetY + gHeight * groupStyle.ScaleRatio).toFloat()
    }

    fun inLens(pointX: Double, pointY: Double): Boolean {
        // Region.contains takes whole pixels, so the shifted coordinates are truncated toward zero
        // before the test against the scaled outline.
        return scaledRegion.contains((pointX - x + offsetX).toInt(), (pointY-y+offsetY).toInt())
    }

    fun inLens(pointX: Float, pointY: Float): Boolean {
        return scaledRegion.contains((pointX - x + offsetX).toInt(), (pointY-y+offsetY).toInt())
    }

    /**
     * This is open so subclasses can narrow the bounds that getCircleCrossPoint accepts. The Float
     * overload below keeps the plain rectangle.
     */
    open fun inGroup(pointX: Double, pointY: Double): Boolean {
        val left = (x + offsetX).toDouble()
        val right = (x + offsetX + gWidth * groupStyle.ScaleRatio).toDouble()
        val top = (y + offsetY).toDouble()
        val bot = (y + offsetY + gHeight * groupStyle.ScaleRatio).toDouble()
        return (pointX in left..right) && (pointY in top..bot)
    }

    fun inGroup(pointX: Float, pointY: Float): Boolean {
        val left = (x + offsetX).toFloat()
        val right = (x + offsetX + gWidth * groupStyle.ScaleRatio).toFloat()
        val top = (y + offsetY).toFloat()
        val bot = (y + offsetY + gHeight * groupStyle.ScaleRatio).toFloat()
        return (pointX in left..right) && (pointY in top..bot)
    }

    /**
     * Every light source in slideViews that is switched on restarts its light, because its path
     * may cross this lens at the new position.
     */
    override fun setTranslationY(translationY: Float) {
        super.setTranslationY(translationY)
        slideViews.forEach {
            if (it is BaseLightSource && it.turnOn) {
                it.startLight()
            }
        }
    }
}
