/*
 * Abstract light source group that owns a light path and draws it on a separate full view added to
 * the slide. Subclasses build `lightPath` in `startLight` and `updateLightLine` and style it in
 * `setLightPaint`. The light starts on, and `onSwitchClick` toggles it: turning it on rebuilds the
 * path, and turning it off clears the path and redraws. Any rotation or vertical move rebuilds the
 * path while the light is on. `getBoundaryPoint` extends a ray past the screen so the drawn line
 * always reaches the edge.
 */
package com.pelbelor.courseware.optical.view

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation

@SuppressLint("ViewConstructor")
abstract class BaseLightSource(
    shape: Presentation.Slide.Shape,
    params: FrameLayout.LayoutParams,
    slideViews: MutableList<View>,
    coursewareSlideView: CoursewareSlideView
) : BaseOpticalGroup(shape, params, slideViews, coursewareSlideView) {
    val center: PointF
    val lightPath = Path()//光路
    val tempPath = Path()//临时路径
    val tempRect = Rect()//临时矩型
    val tempVector1 = PointF()//临时向量
    val tempVector2 = PointF()//临时向量
    val tempVector3 = PointF()//临时向量
    val tempPointF = PointF()//临时自由点
    val paint: Paint //画光路的画笔
    val canvasView: View
    var turnOn: Boolean//开关状态
    protected val onSwitchClick: (view: View) -> Unit

    init {
        // The centre is half of gWidth and gHeight, in the group's own unscaled units.
        center = PointF((gWidth / 2.0).toFloat(), (gHeight / 2.0).toFloat())
        paint = Paint().apply {
            isAntiAlias = true
            isDither = true
            strokeWidth = 1f
            style = Paint.Style.STROKE
        }
        canvasView = object : View(context) {
            override fun onDraw(canvas: Canvas) {
                super.onDraw(canvas)
                drawSomething(canvas)
            }
        }
        turnOn = true
        // The drawing view is added to the slide at most once, so the light path is drawn in slide
        // space and not clipped by this group.
        if (coursewareSlideView.indexOfChild(canvasView) < 0) {
            coursewareSlideView.addView(canvasView)
        }
        onSwitchClick = {
            turnOn = !turnOn
            if (turnOn) {
                startLight()
            } else {
                lightPath.reset()
                canvasView.invalidate()
            }
        }
    }

    abstract fun startLight()

    abstract fun updateLightLine(
        startPointFX: Float,
        startPointFY: Float,
        k: Float,
        lightCount: Int,
        isInverse: Boolean,
        angle: Double
    )

    protected abstract fun setLightPaint(paint: Paint)

    @Synchronized
    private fun drawLight(canvas: Canvas) {
        if (!lightPath.isEmpty) {
            setLightPaint(paint)
            canvas.drawPath(lightPath, paint)
        }
    }

    override fun addView(child: View?) {
        super.addView(child)
    }

    protected fun drawSomething(canvas: Canvas) {
        //光路
        drawLight(canvas)
    }

    /*
   直线与屏幕边界的交点
    */
    protected fun getBoundaryPoint(
        pointX: Float,
        y: Float,
        k: Float,
        angle: Double
    ): PointF {
        // The point is extended along y=kx+b to 500 px beyond the screen edge it heads toward. The
        // angle is first normalised into 0..360; for example, -90 becomes 270, which picks the top
        // edge at y=-500. Because screen y grows downward, 45 to 135 degrees goes to the bottom.
        // Exactly 45 goes to the right edge, and 135 goes to the bottom. For an infinite
        // (vertical) slope, x is kept. The result is the shared tempPointF.
        val b = y - k * pointX
        var endPointFX = pointX
        var endPointFY = y
        var realAngle = angle
        while (realAngle < 0) {
            realAngle += 360
        }
        realAngle %= 360
        when {
            realAngle > 45.0 && realAngle <= 135.0 -> {
                endPointFY = screenHeight + 500f
                endPointFX =
                    if (k == Float.NEGATIVE_INFINITY || k == Float.POSITIVE_INFINITY) {
                        endPointFX
                    } else {
                        (endPointFY - b) / k
                    }
            }
            realAngle in 135.0..225.0 -> {
                endPointFX = (0 - 500).toFloat()
                endPointFY = k * endPointFX + b
            }
            realAngle in 225.0..315.0 -> {
                endPointFY = (0 - 500).toFloat()
                endPointFX =
                    if (k == Float.NEGATIVE_INFINITY || k == Float.POSITIVE_INFINITY) {
                        endPointFX
                    } else {
                        (endPointFY - b) / k
                    }
            }
            else -> {
                // Example: point (100,200) at angle 0 with k=0 gives b=200, so the end is
                // (screenWidth+500, 200).
                endPointFX = screenWidth + 500f
                endPointFY = k * endPointFX + b
            }
        }
        tempPointF.set(endPointFX, endPointFY)
        return tempPointF
    }

    override fun setRotation(rotation: Float) {
        super.setRotation(rotation)
        if (turnOn) {
            startLight()
        }
    }

    override fun setTranslationY(translationY: Float) {
        super.setTranslationY(translationY)
        if (turnOn) {
            startLight()
        }
    }

}
