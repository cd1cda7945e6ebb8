/*
 * Draws a filled, semi-transparent trapezoid of liquid rising from the bottom edge of the view.
 * initTrapezoidInfo fixes the bottom edge and the side slope, onSizeChanged records the view
 * height, and showWater turns an area into a fill height and top edge, then invalidates so that
 * onDraw repaints the new shape.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.TextUtils
import android.view.View
import kotlin.math.sqrt

class TrapezoidWaterView(context: Context) : View(context) {

    private val defaultColor = "#33afb4db"
    private val paintWater = Paint()
    private val pathWater = Path()
    private var waterHeight: Float = 0F
    private var angleTan: Double = 0.0
    private var mHeight: Float = 0F
    private var mWidth: Float = 0F
    private var bottomStart: Float = 0F
    private var bottomEnd: Float = 0F
    private var topStart: Float = 0F
    private var topEnd: Float = 0F

    init {
        paintWater.color = Color.parseColor(defaultColor)
        paintWater.style = Paint.Style.FILL
        paintWater.isAntiAlias = true
    }

    private fun drawWater(canvas: Canvas) {
        pathWater.reset()
        pathWater.moveTo(bottomStart, mHeight)
        pathWater.lineTo(topStart, mHeight - waterHeight)
        pathWater.lineTo(topEnd, mHeight - waterHeight)
        pathWater.lineTo(bottomEnd, mHeight)
        pathWater.close()
        canvas.drawPath(pathWater, paintWater)
    }

    fun initTrapezoidInfo(
            bottomStart: Float,
            bottomEnd: Float,
            fullWidth: Float,
            fullHeight: Float
    ) {
        this.bottomStart = bottomStart
        this.bottomEnd = bottomEnd
        // Horizontal widening per unit of height on each side: fullWidth 200, a bottom from 100 to
        // 200 and fullHeight 100 give (200 - 100) / 2 / 100 = 0.5.
        angleTan = ((fullWidth - (bottomEnd - bottomStart)) / 2 / fullHeight).toDouble()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawWater(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        mHeight = h.toFloat()
    }

    fun setLiquidColor(color: String) {
        try {
            // An empty string keeps the current colour, and an unparseable one is swallowed below
            // and also keeps it.
            if (!TextUtils.isEmpty(color)) {
                paintWater.color = Color.parseColor(color)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Solves the trapezoid area equation for the water height and widens the top edge accordingly.
     */
    fun showWater(upDistance: Float) {
        val a: Double = angleTan
        val b: Double = -(bottomEnd - bottomStart).toDouble()
        val c: Double = ((bottomEnd - bottomStart) * (bottomEnd - bottomStart)).toDouble() - (4 * a * -upDistance)
        // Solves angleTan*h² + width*h - upDistance = 0, the trapezoid area formula. With width
        // 100, slope 0.5 and area 1200, the first root is negative, so h = (-100 + √12400) / 1 ≈
        // 11.36. A zero slope means a rectangle, so h = area / width.
        val result = if (a == 0.0) upDistance / (bottomEnd - bottomStart).toDouble() else if ((b - sqrt(c)) / (2 * a) > 0) (b - sqrt(c)) / (2 * a) else (b + sqrt(c)) / (2 * a)
        waterHeight = result.toFloat()
        // Capped at the view height, which is 0 until onSizeChanged has run.
        if (waterHeight > mHeight) waterHeight = mHeight
        val change = (waterHeight * angleTan).toFloat()
        topStart = bottomStart - change
        topEnd = bottomEnd + change
        invalidate()
    }


}
