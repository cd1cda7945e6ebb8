/*
 * Draws a red beam from a rotatable pen and traces it through the lenses on the slide. Children
 * tagged "headLayer" or "switchLayer" get touchListener, which turns dragging into rotation.
 * startLight is first posted 500 ms after construction. It computes the beam's start from the
 * rotation and calls updateLightLine, which draws a segment in lightPath to the nearest lens hit
 * and lets that lens continue with the bent ray until the level runs out or nothing is hit.
 * lightSpotInfo is the hit record shared along this chain.
 */
package com.pelbelor.courseware.optical.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation
import com.pelbelor.courseware.entity.WaitBlockEntity
import com.pelbelor.courseware.optical.entity.CurveType
import com.pelbelor.courseware.optical.entity.LightSpotInfo
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

@SuppressLint("ViewConstructor")
class OpLaserPen(
    shape: Presentation.Slide.Shape,
    params: FrameLayout.LayoutParams,
    slideViews: MutableList<View>,
    coursewareSlideView: CoursewareSlideView
) : BaseLightSource(shape, params, slideViews, coursewareSlideView) {

    /**
     * One listener serves both handles, so its drag state is shared; downX and downY are NaN while
     * no finger is down.
     */
    val touchListener: View.OnTouchListener
    lateinit var headLayer: View
    lateinit var switchLayer: View
    val lightSpotInfo = LightSpotInfo()
    val tempMatrix = Matrix()
    val tempOutLinePath = Path()

    init {
        postDelayed({ startLight() }, 500)
        touchListener = object : View.OnTouchListener {
            val c1 = PointF()
            val c2 = PointF()
            var downX = Float.NaN
            var downY = Float.NaN
            override fun onTouch(v: View?, e: MotionEvent?): Boolean {
                // Only a single-finger gesture with pointer id 0 is handled.
                if (v == null || e == null || e.pointerCount > 1 || e.getPointerId(0) > 0) {
                    return false
                }
                // The switch keeps its own touch handling so its click listener still fires.
                if (v == switchLayer) {
                    return v.onTouchEvent(e)
                }
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = e.rawX
                        downY = e.rawY
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val x1 = e.rawX
                        val y1 = e.rawY
                        // Each move rotates by the angle between the center-to-previous and
                        // center-to-current vectors, so only the increment since the last event is
                        // added; dividing both vectors by scaleX leaves that angle unchanged.
                        val cx = center.x + this@OpLaserPen.x
                        val cy = center.y + this@OpLaserPen.y
                        pivotX = (gWidth / 2f).toFloat()
                        pivotY = (gHeight / 2f).toFloat()
                        c1.set(
                            (downX - cx) / coursewareSlideView.scaleX,
                            (downY - cy) / coursewareSlideView.scaleX
                        )
                        c2.set(
                            (x1 - cx) / coursewareSlideView.scaleX,
                            (y1 - cy) / coursewareSlideView.scaleX
                        )
                        val angle = getAngleByVector(c1, c2)
                        if (!angle.isNaN()) {
                            rotation += angle.toFloat()
                            // Kotlin % keeps the sign, so rotation stays in (-360, 360); 370
                            // becomes 10.
                            rotation = rotation % 360
                        }
                        downX = x1
                        downY = y1
                        return true
                    }

                    MotionEvent.ACTION_UP -> {
                        downX = Float.NaN
                        downY = Float.NaN
                        return true
                    }
                }
                return this@OpLaserPen.performClick()
            }
        }
    }

    /**
     * A handle's touch listener is attached 1500 ms after the child is added.
     */
    private fun initTouchView(v: View) {
        val tag = v.tag
        if (tag is WaitBlockEntity) {
            val shape = tag.shape
            if (shape != null) {
                var target: View? = null
                if (shape.func == "switchLayer") {
                    switchLayer = v
                    target = v
                    v.setOnClickListener { onSwitchClick(it) }
                } else if (shape.func == "headLayer") {
                    headLayer = v
                    target = v
                }
                target?.apply {
                    postDelayed({
                        setOnTouchListener(touchListener)
                    }, 1500)
                }
            }
        }
    }

    override fun addView(child: View?) {
        super.addView(child)
        if (child != null) {
            initTouchView(child)
        }
    }

    override fun setLightPaint(paint: Paint) {
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2F
    }

    /**
     * 获取镜片的轮廓
     */
    fun getOutLine(lens: BaseLens): Path {
        // Returns the shared tempOutLinePath, which the next call overwrites; scaling is applied
        // before the translation, so the offset itself is not scaled.
        tempOutLinePath.reset()
        tempOutLinePath.addPath(lens.outline)
        val scale = lens.groupStyle.ScaleRatio.toFloat()
        tempMatrix.setScale(scale, scale)
        tempMatrix.postTranslate(
            lens.x + lens.offsetX.toFloat(),
            lens.y + lens.offsetY.toFloat()
        )
        tempOutLinePath.transform(tempMatrix)
        return tempOutLinePath
    }

    /**
     * 开始发射一条激光
     */
    override fun startLight() {
        lightPath.reset()
        val angle = rotation.toDouble()
        val rad = Math.PI * rotation / 180
        val slope = tan(rad).toFloat()
        // Depth budget: each bend lowers it, and updateLightLine stops at 0.
        val secondLevel = 25
        // The start is half the pen width from the group center along the beam; at rotation 0 it
        // is x + offsetX + ScaleRatio × (gWidth + width) / 2, vertically centered.
        val lastCrossX: Float =
            (x + offsetX + groupStyle.ScaleRatio * (gWidth + width * cos(rad)) / 2).toFloat()
        val lastCrossY: Float =
            (y + offsetY + groupStyle.ScaleRatio * (gHeight + width * sin(rad)) / 2).toFloat()
        canvasView.bringToFront()
        lightSpotInfo.lens = null
        lightSpotInfo.crossX = lastCrossX
        lightSpotInfo.crossY = lastCrossY
        lightSpotInfo.a = 0F
        lightSpotInfo.b = 0F
        lightSpotInfo.c = 0F
        lightSpotInfo.curveType = CurveType.LightSource
        updateLightLine(lastCrossX, lastCrossY, slope, secondLevel, true, angle)
    }

    /**
     * Draws one segment from (sourceX, sourceY); secondLevel is the remaining depth and preAngle
     * the direction in degrees.
     */
    override fun updateLightLine(
        sourceX: Float,
        sourceY: Float,
        k12: Float,
        secondLevel: Int,
        isOutward: Boolean,
        preAngle: Double
    ) {
        if (secondLevel <= 0) {
            // 递归终止
            canvasView.invalidate()
            return
        }
        // 在光线起点画一个小圆点
        lightPath.addCircle(sourceX, sourceY, 3F, Path.Direction.CW)
        // Without a lens hit the segment ends here.
        val boundary = getBoundaryPoint(sourceX, sourceY, k12, preAngle)
        var crossX = boundary.x
        var crossY = boundary.y
        for (lens in slideViews) {
            if (lens !is BaseLens) continue
            val newInfo = lens.getCrossPoint(sourceX, sourceY, boundary.x, boundary.y, isOutward, lightSpotInfo)
            // A hit wins if it is nearer along x and more than 0.001 from the start, which skips
            // the surface just left; when its x is within 0.001 of the start, y distance decides.
            // Example: start x 0, boundary x 100, hits at 60 then 40 end at 40.
            if (newInfo != null) {
                // 发现更近的
                if (
                    abs(sourceX - crossX) > abs(sourceX - newInfo.crossX) &&
                    abs(sourceX - newInfo.crossX) > 0.001F
                ) {
                    crossX = newInfo.crossX
                    crossY = newInfo.crossY
                    // Copied because a lens may return an object it reuses, as OpGlassFlume does.
                    lightSpotInfo.copy(newInfo)
                } else if (
                    abs(sourceX - newInfo.crossX) <= 0.001F &&
                    abs(sourceY - crossY) > abs(sourceY - newInfo.crossY) &&
                    abs(sourceY - newInfo.crossY) > 0.001F
                ) {
                    crossX = newInfo.crossX
                    crossY = newInfo.crossY
                    lightSpotInfo.copy(newInfo)
                }
            }
        }
        lightPath.moveTo(sourceX, sourceY)
        lightPath.lineTo(crossX, crossY)
        // Exact equality means no lens hit was taken.
        if (crossX == boundary.x && crossY == boundary.y) {
            // 无需递归
            canvasView.invalidate()
            return
        }
        // Hands the hit to the lens together with this source, so the lens can continue the trace
        // through updateLightLine.
        lightSpotInfo.lens?.refractionOrReflection(
            sourceX,
            sourceY,
            lightSpotInfo,
            isOutward,
            secondLevel,
            this
        )
    }

}
